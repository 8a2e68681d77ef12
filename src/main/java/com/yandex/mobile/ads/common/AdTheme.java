package com.yandex.mobile.ads.common;

import radio.enums.ArrayEnumEntryList;
import radio.enums.EnumEntryList;

public enum AdTheme {
    LIGHT("light"),
    DARK("dark");

    /**
     * Built once at class load, after both constants exist.
     */
    private static final EnumEntryList valueLookup = new ArrayEnumEntryList(values());
    private final String value;

    AdTheme(String value) {
        this.value = value;
    }
}
