package radio.ga

import radio.player.PlayerState
import radio.service.PlayerStatus

/**
 * The player's state as the screens show it: whether a stream plays (or is being opened), whether it connects or
 * buffers, the buffer filled in percent, the playing stream's channel (0 for none) and the track's text.
 */
data class PlayerUiState(
    @JvmField val playing: Boolean = false,
    @JvmField val connecting: Boolean = false,
    @JvmField val bufferProgress: Int = 0,
    @JvmField val channel: Int = 0,
    @JvmField val track: String = "",
) {
    companion object {
        @JvmStatic
        fun of(state: PlayerState, channel: Int) = PlayerUiState(
            state.isPlaying,
            state.status == PlayerStatus.CONNECTING || state.status == PlayerStatus.BUFFERING,
            state.bufferProgress,
            channel,
            state.metaTitle,
        )
    }
}
