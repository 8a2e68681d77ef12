/*
 * Registers a FileProvider whose shareable paths come from the provider_paths resource passed to
 * the superclass constructor.
 */
package com.garrorel.animeradio.providers;

import androidx.core.content.FileProvider;

import app.res.PreferencesXmlRes;

public final class PlaylistProvider extends FileProvider {

    public PlaylistProvider() {
        super(PreferencesXmlRes.provider_paths);
    }
}
