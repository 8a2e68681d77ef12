package com.garrorel.radioapp.providers;

import com.garrorel.recordradio.R;

import radio.g0.c;

public final class PlaylistProvider extends c {
    /**
     * Passes the provider_paths XML resource id to the superclass.
     */
    public PlaylistProvider() {
        super(R.xml.provider_paths);
    }
}
