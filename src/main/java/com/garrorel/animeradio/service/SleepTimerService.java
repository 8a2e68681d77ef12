/*
 * Runs one app-wide sleep timer whose state lives in static fields. setSleepTimer replaces any
 * earlier timer, then fades the stream out through RadioHelper 30 seconds before the end and stops
 * playback at the end. isActive and getRemainedTime report on the timer until the stop fires or
 * cancel is called.
 */
package com.garrorel.animeradio.service;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class SleepTimerService {

    public static final SleepTimerService INSTANCE = new SleepTimerService();

    private static long sleepTime;
    private static long startTime;
    private static long endTime;
    /**
     * A cancelled Timer accepts no new tasks, which is why setSleepTimer creates a fresh one after
     * calling cancel.
     */
    private static Timer timer = new Timer();

    private SleepTimerService() {
    }

    private final TimerTask fadeOutTask(Context context) {
        return new TimerTask() {
            @Override
            public void run() {
                RadioHelper.sleepTimerFadeout();
            }
        };
    }

    private final TimerTask stopTask(Context context) {
        return new TimerTask() {
            @Override
            public void run() {
                RadioHelper.stopPlayback(context, false);
                sleepTime = 0;
            }
        };
    }

    public final void cancel() {
        timer.cancel();
        sleepTime = 0;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getRemainedTime() {
        return endTime - System.currentTimeMillis();
    }

    public final boolean isActive() {
        return sleepTime != 0;
    }

    public final void setEndTime(long value) {
        endTime = value;
    }

    /**
     * sleepTime is in milliseconds and must be at least 30000. For example, 600000 schedules the
     * fade at 570000 ms and the stop at 600000 ms, with endTime = now + 600000. Below 30000 the
     * fade delay is negative, and Timer.schedule throws IllegalArgumentException.
     */
    public final void setSleepTimer(Context context, long sleepTime) {
        Intrinsics.checkNotNullParameter(context, "context");
        cancel();
        timer = new Timer();
        // The parameter hides the static field, so the static is written through this and read
        // below as SleepTimerService.sleepTime.
        this.sleepTime = sleepTime;

        startTime = System.currentTimeMillis();
        endTime = startTime + SleepTimerService.sleepTime;
        timer.schedule(fadeOutTask(context), SleepTimerService.sleepTime - 30000);
        timer.schedule(stopTask(context), SleepTimerService.sleepTime);
    }
}
