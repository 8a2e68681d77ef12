package com.garrorel.animeradio.providers;

import g0.b_2;

import app.res.PreferencesXmlRes;

public final class PlaylistProvider extends b_2 {

    /**
     * Hands the provider_paths XML resource to the superclass constructor.
     */
    public PlaylistProvider() {
        super(PreferencesXmlRes.provider_paths);
    }
}
