package radio.tasks

import android.content.Context
import android.content.Intent
import com.garrorel.radioapp.service.RadioService
import java.util.TimerTask
import radio.player.PlayerController

/** The end of the sleep timer: asks RadioService to stop playback. */
class SleepTask(private val context: Context) : TimerTask() {
    override fun run() {
        val intent = Intent(context, RadioService::class.java)
            .setAction(RadioService.actionStopPlayback)
            .putExtra("stationsId", PlayerController.currentStationId())
        context.startService(intent)
    }
}
