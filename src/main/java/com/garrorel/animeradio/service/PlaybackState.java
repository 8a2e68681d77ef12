/*
 * Lists the six playback states that a PlayerStatus reports; getEntries exposes a cached
 * EnumEntries list of them for Kotlin callers.
 */
package com.garrorel.animeradio.service;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackState {
    STOPPED,
    PLAY,
    DUCKED,
    PAUSED,
    CONNECTING,
    BUFFERING;

    private static final EnumEntries<PlaybackState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlaybackState> getEntries() {
        return $ENTRIES;
    }
}
