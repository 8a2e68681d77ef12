/*
 * Fixed set of five tag categories, each carrying an English and a Russian display title;
 * getEntries returns the constants in declaration order, built once when the enum loads.
 */
package com.garrorel.radioapp.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagType {
    GENRE("Genre", "Жанр"),
    FORMAT("Format", "Формат"),
    EPOCH("Epoch", "Эпоха"),
    LANGUAGE("Language", "Язык"),
    THEME("Theme", "Тема");

    private static final EnumEntries<TagType> $ENTRIES;
    private final String ruTitle;
    private final String title;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<TagType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Arguments are the English title first, then the Russian one.
     */
    TagType(String title, String ruTitle) {
        this.title = title;
        this.ruTitle = ruTitle;
    }

    public final String getRuTitle() {
        return this.ruTitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
