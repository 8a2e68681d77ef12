package com.garrorel.radioapp.sync;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import radio.i3.r;

public final class DriveSyncWorkManagerKeepAliveWorker extends Worker {
    /**
     * Both arguments must be non-null; getClass throws before super runs.
     */
    public DriveSyncWorkManagerKeepAliveWorker(Context context, WorkerParameters parameters) {
        context.getClass();
        parameters.getClass();
        super(context, parameters);
    }

    @Override
    public final r c() {
        return new r();
    }
}
