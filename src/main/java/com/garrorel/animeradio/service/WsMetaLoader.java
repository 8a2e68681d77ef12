/*
 * Holds the url given at construction; a null url is rejected by the Kotlin null check with an
 * exception.
 */
package com.garrorel.animeradio.service;

import kotlin.jvm.internal.Intrinsics;

public final class WsMetaLoader {

    private final String url;

    public WsMetaLoader(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
