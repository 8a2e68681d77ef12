package radio.k;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garrorel.radioapp.sync.DriveSyncWorkManagerKeepAliveWorker;

import java.util.concurrent.TimeUnit;

import radio.prefs.Prefs;
import radio.sync.SyncWorker;

/** The Drive sync scheduler. */
public final class SyncScheduler {

    private SyncScheduler() {}

    /**
     * Schedules a sync after delayMs when sync is on, replacing one that waits. A far-off keep-alive job stays
     * pending as well, so that WorkManager keeps its components enabled between syncs.
     */
    public static void schedule(Context context, long delayMs) {
        if (!Prefs.preferences.getBoolean("prefs_sync_google_enabled", false)) {
            return;
        }
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork("drive_sync", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(SyncWorker.class).setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build());
        workManager.enqueueUniqueWork("drive_sync_keep_alive", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DriveSyncWorkManagerKeepAliveWorker.class)
                        .setInitialDelay(3650, TimeUnit.DAYS).build());
    }
}
