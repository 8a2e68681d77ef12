/*
 * WorkManager worker whose doWork does no work and reports success at once, so each scheduled run
 * finishes immediately.
 */
package com.garrorel.radioapp.sync;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;


public final class DriveSyncWorkManagerKeepAliveWorker extends Worker {
    /**
     * Both arguments must be non-null.
     */
    public DriveSyncWorkManagerKeepAliveWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public final Result doWork() {
        return Result.success();
    }
}
