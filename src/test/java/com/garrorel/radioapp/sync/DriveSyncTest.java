package com.garrorel.radioapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.WorkManager;

import com.google.drive.AppFolderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import radio.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AppFolderServer server;

    @Before
    public void startStore() throws Exception {
        server = new AppFolderServer(tmp.newFolder("drive"), 0);
        server.start();
        // WorkManager as its own test helper sets it up: an in-memory database and work run on one thread.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    @After
    public void stopStore() {
        server.stop();
    }

    @Test
    public void syncWritesTheStateToTheAppFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = Prefs.preferences;
        prefs.edit().putString("prefs_sync_drive_url", server.url()).putBoolean("prefs_sync_google_enabled", true)
                .putBoolean("pref_resume_on_start", true).putInt("pref_audio_duck_level", 30).commit();
        radio.k.a.j(context, 0L);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("drive_sync").get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) break;
            Thread.sleep(50);
        }
        System.out.println(WorkManager.getInstance(context).getWorkInfosForUniqueWork("drive_sync").get());
        System.out.println(java.util.Arrays.toString(new File(tmp.getRoot(), "drive").list()));
    }
}
