package radio.service

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import radio.tasks.SleepTask

/**
 * The sleep timer: running until endTimeMillis, checked by RadioService every 500 ms; when the time
 * is up, playback stops. All state is shared (one timer for the app).
 */
object SleepTimer {
    @JvmField
    val running = AtomicBoolean(false)

    @JvmField
    @Volatile
    var endTimeMillis: Long = 0L

    /** The same flag and time under the names the service reads. */
    val enabled: AtomicBoolean get() = running
    val stopTime: Long get() = endTimeMillis

    @JvmStatic
    fun start(durationMillis: Long) {
        endTimeMillis = System.currentTimeMillis() + durationMillis
        running.set(true)
    }

    @JvmStatic
    fun cancel() {
        running.set(false)
        endTimeMillis = 0L
    }

    /** Stops playback once the end time has passed (the flag is cleared first, so only once). */
    @JvmStatic
    fun check(context: Context) {
        if (running.get() && System.currentTimeMillis() >= endTimeMillis && running.compareAndSet(true, false)) {
            SleepTask(context).run()
        }
    }
}
