package radio.player

import radio.media.Track
import radio.service.PlayerStatus

/** What the player does now; PlayerController.stateFlow holds the current one. */
data class PlayerState(
    val status: PlayerStatus = PlayerStatus.STOPPED,
    val metaTitle: String = "",
    val metaArtist: String = "",
    val trackId: Long = 0,
    val hasTrackArtwork: Boolean = false,
    val pausedByFocusLoss: Boolean = false,
    /** Percent of the network buffer that is filled. */
    val bufferProgress: Int = 0,
    val error: String? = null,
) {
    val track: Track get() = Track(trackId, metaTitle, metaArtist)

    /** Nothing runs and nothing waits to resume: stopped by the user, or given up after errors. */
    val isStopped: Boolean get() = status == PlayerStatus.STOPPED || status == PlayerStatus.ERROR

    /** A stream is open, being opened, or paused to be resumed. */
    val isPlaying: Boolean get() = !isStopped
}
