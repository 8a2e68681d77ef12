package radio.media

import android.content.Intent
import androidx.core.content.ContextCompat
import com.garrorel.radioapp.MyApp
import com.garrorel.radioapp.service.RadioService
import radio.player.PlayerController
import radio.service.PlayerStatus

/** Media buttons and cast actions: each sends its RadioService action. */
object PlaybackControls {
    @JvmStatic
    fun next() = send(RadioService.actionPlayNextStream)

    @JvmStatic
    fun previous() = send(RadioService.actionPlayPrevStream)

    /** Pauses what plays, else plays the current station. */
    @JvmStatic
    fun playPause() = send(
        if (PlayerController.currentState().status in listOf(PlayerStatus.PLAYING, PlayerStatus.BUFFERING, PlayerStatus.CONNECTING))
            RadioService.actionPausePlayback else RadioService.actionPlayStream
    )

    /** Stops playback; fade: with the service's fade-out (the stop action always fades). */
    @JvmStatic
    fun stop(@Suppress("UNUSED_PARAMETER") fade: Boolean) = send(RadioService.actionStopPlayback)

    private fun send(action: String) {
        val context = MyApp.getContext()
        val intent = Intent(context, RadioService::class.java)
            .setAction(action)
            .putExtra("stationsId", PlayerController.currentStationId())
            // Started from a receiver in the background, the service must enter the foreground.
            .putExtra("fromBackground", true)
        ContextCompat.startForegroundService(context, intent)
    }
}
