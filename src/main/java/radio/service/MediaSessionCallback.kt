/*
 * Turns media session commands into service actions: each callback launches launchPlayer on the
 * main thread with an action and a station id, the current station unless a command names another.
 */
package radio.service

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.garrorel.radioapp.service.RadioService
import com.garrorel.radioapp.service.launchPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import radio.player.PlayerController

/** The session's transport controls and custom actions (close, shuffle, favourite), run as service actions. */
class MediaSessionCallback(private val service: RadioService) : MediaSessionCompat.Callback() {
    /**
     * The SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun run(action: String, stationId: Long = PlayerController.currentStationId()) {
        scope.launch { launchPlayer(service, action, stationId) }
    }

    override fun onPlay() = run(RadioService.actionPlayStream)

    override fun onPause() = run(RadioService.actionPausePlayback)

    override fun onStop() = run(RadioService.actionStopPlayback)

    override fun onSkipToNext() = run(RadioService.actionPlayNextStream)

    override fun onSkipToPrevious() = run(RadioService.actionPlayPrevStream)

    /**
     * A null id or one that is not a number is ignored.
     */
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        mediaId?.toLongOrNull()?.let { run(RadioService.actionPlayStream, it) }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        scope.launch {
            // Plays the first matching station; a null or blank query matches all stations, so the
            // first of them plays, and no match does nothing.
            val station = MediaLibrary.search(query ?: "").firstOrNull() ?: return@launch
            launchPlayer(service, RadioService.actionPlayStream, station)
        }
    }

    /**
     * Custom action strings pass through unchanged as service actions for the current station.
     */
    override fun onCustomAction(action: String?, extras: Bundle?) {
        if (action != null) run(action)
    }
}
