/*
 * Holds a playlist's stations, groups and config as one value, plus a shared default group and a
 * static byte key made from a fixed string. The three-argument constructor requires all three
 * parts to be non-null. The mask constructor fills in the requested defaults and then delegates to
 * it. The no-argument constructor passes mask 7, giving empty stations, a group list holding only
 * the default group, and a new config.
 */
package com.garrorel.radioapp.db;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import radio.db.PlaylistFileFormatCompanion;

public final class PlaylistFileFormat {
    public static final PlaylistFileFormatCompanion Companion = new PlaylistFileFormatCompanion();
    /**
     * Every default-built playlist puts this same object in its group list, so a change to it
     * shows up in all of them.
     */
    private static final PlaylistGroup DEFAULT_GROUP = new PlaylistGroup();
    public static final byte[] key;
    private final PlaylistConfig config;
    private final List<PlaylistGroup> groups;
    private final List<PlaylistStation> stations;

    static {
        byte[] bytes = "PlaylistFormatSecured".getBytes(Charsets.UTF_8);
        bytes.getClass();
        key = bytes;
    }

    public PlaylistFileFormat() {
        this(null, null, null, 7, null);
    }

    public static final PlaylistGroup access$getDEFAULT_GROUP$cp() {
        return DEFAULT_GROUP;
    }

    public final PlaylistConfig getConfig() {
        return this.config;
    }

    public final List<PlaylistGroup> getGroups() {
        return this.groups;
    }

    public final List<PlaylistStation> getStations() {
        return this.stations;
    }

    public PlaylistFileFormat(List<PlaylistStation> list, List<PlaylistGroup> list2, PlaylistConfig playlistConfig) {
        // getClass() throws NullPointerException on a null argument, so all three parts must be
        // non-null; the lists are stored as given and not copied.
        list.getClass();
        list2.getClass();
        playlistConfig.getClass();
        this.stations = list;
        this.groups = list2;
        this.config = playlistConfig;
    }

    /**
     * Each set bit in mask swaps in a default: 1 empty stations, 2 groups from DEFAULT_GROUP, 4 a new
     * config. Mask 7 replaces all three; mask 2 keeps the given stations and config.
     */
    public PlaylistFileFormat(List stations, List groups, PlaylistConfig config, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : stations, (mask & 2) != 0 ? CollectionsKt.mutableListOf(new PlaylistGroup[]{DEFAULT_GROUP}) : groups, (mask & 4) != 0 ? new PlaylistConfig() : config);
    }
}
