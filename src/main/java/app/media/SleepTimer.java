/*
 * Runs one process-wide sleep timer. start schedules a task 30 seconds before the end and a second
 * task at the end, and cancel discards the timer. All state is static and is reached through the
 * single instance.
 */
package app.media;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import runtime.KotlinIntrinsics;

public final class SleepTimer {

    public static final SleepTimer instance;

    private static Timer timer = new Timer();

    private static long durationMs;
    private static long startTimeMs;
    private static long endTimeMs;

    private SleepTimer() {
    }

    private final TimerTask createFadeTask(final Context context) {
        return new SleepTimerFadeTask();
    }

    private final TimerTask createStopTask(final Context context) {
        return new SleepTimerStopTask(context);
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why start creates a new one
     * after cancelling. A zero duration marks the timer inactive, while the end time keeps its
     * last value.
     */
    public final void cancel() {
        timer.cancel();
        durationMs = 0;
    }

    public final long getEndTimeMs() {
        return endTimeMs;
    }

    public final boolean isActive() {
        return durationMs != 0;
    }

    /**
     * Example: a duration of 600,000 ms runs the fade task at 570,000 ms and the stop task at
     * 600,000 ms. The duration must be at least 30,000 ms, since Timer.schedule throws
     * IllegalArgumentException for a negative delay.
     */
    public final void start(Context context, long duration) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");

        this.cancel();
        timer = new Timer();
        durationMs = duration;
        startTimeMs = System.currentTimeMillis();
        endTimeMs = startTimeMs + durationMs;
        // the first task runs 30 seconds before the timer ends
        int fadeTimeMs = 30000;
        timer.schedule(this.createFadeTask(context), duration - fadeTimeMs);
        timer.schedule(this.createStopTask(context), duration);
    }

    static {
        instance = new SleepTimer();
    }
}
