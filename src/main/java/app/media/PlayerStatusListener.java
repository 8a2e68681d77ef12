/*
 * Receives the player's status each time it is reported as changed.
 */
package app.media;

import com.garrorel.animeradio.service.PlayerStatus;

public interface PlayerStatusListener {
    void onStatusChanged(PlayerStatus playerStatus);
}
