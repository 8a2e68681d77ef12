/*
 * Timer task that, when run, tells the playback service the sleep timer is about to end.
 */
package app.media;

import com.garrorel.animeradio.service.PlaybackService;

import java.util.TimerTask;

public final class SleepTimerFadeTask extends TimerTask {
    SleepTimerFadeTask() {
    }

    @Override
    public void run() {
        PlaybackService.onSleepTimerEnding();
    }
}
