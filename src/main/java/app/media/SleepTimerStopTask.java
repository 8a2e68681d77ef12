/*
 * Timer task that runs on the sleep timer's thread and stops playback through the playback
 * service, passing false.
 */
package app.media;

import android.content.Context;

import com.garrorel.animeradio.service.PlaybackService;

import java.util.TimerTask;

public final class SleepTimerStopTask extends TimerTask {
    private final Context context;

    /**
     * Keeps the context given to SleepTimer.start until the task runs.
     */
    SleepTimerStopTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        PlaybackService.stopPlayback(this.context, false);
    }
}
