package radio.service

/**
 * The player's status. The order is read by ordinal (the home-screen widget: 0 and 2 show Play,
 * 1 the track, 3 and 4 the connecting text), so new constants go last.
 */
enum class PlayerStatus {
    STOPPED,
    PLAYING,
    PAUSED,
    CONNECTING,
    BUFFERING,
    ERROR,
}
