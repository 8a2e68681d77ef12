/*
 * Two ad themes, each holding a lowercase string fixed once by the constructor.
 */
package com.yandex.mobile.ads.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdTheme {
    LIGHT("light"),
    DARK("dark");

    /**
     * Kotlin entries list built from values() when the class loads.
     */
    private static final EnumEntries<AdTheme> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdTheme(String value) {
        this.value = value;
    }
}
