/*
 * FileProvider that shares files under the paths declared in the provider_paths XML resource.
 */
package com.garrorel.radioapp.providers;

import androidx.core.content.FileProvider;

import com.garrorel.recordradio.R;

public final class PlaylistProvider extends FileProvider {
    public PlaylistProvider() {
        super(R.xml.provider_paths);
    }
}
