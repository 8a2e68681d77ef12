package com.garrorel.animeradio.service;

import bp.t_2;

/**
 * Holds only the url given at construction. It never changes.
 */
public final class WsMetaLoader {

    private final String url;

    public WsMetaLoader(String url) {
        t_2.h(url, "url");
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
