package com.garrorel.animeradio.service;

import uo.a_2;
import uo.b_2;

/**
 * Only PLAY counts as playing for the notification's play/pause controls.
 */
public enum PlaybackState {
    STOPPED,
    PLAY,
    DUCKED,
    PAUSED,
    CONNECTING,
    BUFFERING;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2<PlaybackState> getEntries() {
        return $ENTRIES;
    }
}
