package radio.sync;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

/** Runs the Drive sync that radio.k.SyncScheduler.schedule schedules; a network failure tries again later. */
public final class SyncWorker extends Worker {

    public SyncWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        try {
            new SyncManager(getApplicationContext()).sync();
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
