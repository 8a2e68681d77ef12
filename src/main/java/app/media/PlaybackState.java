/*
 * Names the states a player can be in: stopped, playing, ducked, paused, connecting or buffering.
 */
package app.media;

public enum PlaybackState {
    STOPPED,
    PLAY,
    DUCKED,
    PAUSED,
    CONNECTING,
    BUFFERING,
}
