/*
 * Callback through which RadioHelper passes each received status broadcast on to its owner.
 */
package com.garrorel.animeradio.service;

public interface RadioEventsListener {
    void onLastStatus(PlayerStatus status);
}
