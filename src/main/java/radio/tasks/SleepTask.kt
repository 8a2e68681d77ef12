package radio.tasks

import android.content.Context
import java.util.TimerTask
import radio.stations.ControlsViewModel

/** The end of the sleep timer: asks RadioService to stop playback. */
class SleepTask(@Suppress("UNUSED_PARAMETER") context: Context) : TimerTask() {
    override fun run() = ControlsViewModel.PlaybackCommands.stopRadio()
}
