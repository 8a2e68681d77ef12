/*
 * Runs the sync feature end to end under Robolectric against a local app-folder server that keeps
 * its files in a temporary folder. Setup starts the server and replaces WorkManager's instance, so
 * the "drive_sync" unique work really runs, and teardown stops the server. turnSyncOn points the
 * sync URL at the server, flips the switch in the real settings screen, then polls with awaitSync
 * until the work reports a finished state. The single test uploads local data, wipes everything to
 * act as a fresh install, and syncs it back. It then raises the stored schema version and checks
 * that the update toast shows once.
 */
package com.garrorel.radioapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.HistoryItem;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;
import com.garrorel.radioapp.ui.settings.SettingsActivity;
import com.garrorel.recordradio.R;
import com.google.drive.AppFolderServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

import radio.prefs.Prefs;
import radio.presets.PresetStorage;
import radio.settings.SettingsFragment;
import radio.stations.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {
    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so every run starts with
     * an empty store.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AppFolderServer server;
    private File store;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() throws Exception {
        store = tmp.newFolder("drive");
        // Port 0 lets the server choose a free port; url() later hands the real address to the
        // preferences.
        server = new AppFolderServer(store, 0);
        server.start();
        // WorkManager as its own test helper sets it up: an in-memory database, work run on one thread.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    @After
    public void stopStore() {
        server.stop();
    }

    /** Turns sync on in the settings screen, as the user does, and waits for the sync that it schedules. */
    private void turnSyncOn() throws Exception {
        // The switch is stored as off so that the click below turns it on; commit writes
        // synchronously, so the screen reads these values when it is built.
        Prefs.preferences.edit().putString("prefs_sync_drive_url", server.url())
                .putBoolean("prefs_sync_google_enabled", false).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        ((SwitchPreferenceCompat) fragment.findPreference("prefs_sync_google_enabled")).performClick();
        // Runs what the click posted to the main looper before polling for the work starts.
        ShadowLooper.idleMainLooper();
        awaitSync();
    }

    /**
     * Polls up to 200 times with a 20 ms sleep each, about four seconds plus looper time, before
     * failing. Only the first WorkInfo of the unique work is inspected. isFinished is also true
     * for failed or cancelled work, so a failed sync returns here too and the caller's assertions
     * decide the outcome.
     */
    private void awaitSync() throws Exception {
        for (int i = 0; i < 200; i++) {
            // Idling the main looper on every pass lets work that posts back to the main thread
            // make progress.
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("drive_sync").get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("the sync did not run");
    }

    @Test
    public void turningSyncOnStoresTheDataAndAFreshInstallGetsItBack() throws Exception {
        AppDatabase db = AppDatabase.instance;
        long groupId = db.groupDao().insert(new StationGroup(0, "Rock", "", false, false, 0, -1, -16777216));
        long stationId = StationRepository.addStation(new Station(0, groupId, "Mine", "128", "", "http://127.0.0.1/s",
                "mp3", "M", -1, -16777216, false, 0, true, 0, true, new HashSet<>()));
        StationRepository.setFavorite(stationId, true);
        // The history row points at the station through the id returned by addStation above.
        db.historyDao().insert(new HistoryItem(0, "Artist", "Track", false, stationId, "Mine", 1000L));
        // A preset, its name list and one display setting are stored so the checks below can find
        // each of them in the uploaded file.
        Prefs.putFloatArray(Prefs.INSTANCE, "user_presets_Loud", new float[] {0.1f, 0.2f});
        Prefs.saveUserPresetNames(Prefs.INSTANCE, Arrays.asList("Loud"));
        Prefs.preferences.edit().putBoolean("pref_show_buffer_bar", true).commit();

        turnSyncOn();
        assertTrue(Prefs.preferences.getBoolean("prefs_sync_google_enabled", false));
        // Reads the first file in the store folder whose name ends in ".data"; the upload is
        // expected to have produced it.
        String stored = new String(Files.readAllBytes(store.listFiles((d, n) -> n.endsWith(".data"))[0].toPath()));
        // Each string only has to appear somewhere in the uploaded text. The last one checks that
        // the buffer-bar preference is written as the JSON field showBufferBar with the value
        // true.
        for (String part : new String[] {"Rock", "Mine", "Track", "Loud", "\"showBufferBar\":true"}) {
            assertTrue(part, stored.contains(part));
        }

        // A fresh install: no data, no settings, no last sync.
        db.clearAllTables();
        Prefs.preferences.edit().clear().commit();
        new File(context.getFilesDir(), "sync_state.json").delete();
        turnSyncOn();
        assertEquals("Rock", db.groupDao().getAll().get(0).getName());
        assertEquals("Mine", StationRepository.getFavorites().get(0).getName());
        assertEquals("Track", db.historyDao().getAll().get(0).getTrack());
        assertEquals(Arrays.asList("Loud"), PresetStorage.getUserPresetNames());
        assertTrue(Prefs.preferences.getBoolean("pref_show_buffer_bar", false));

        // A state written by a newer version: the toast shows once.
        File data = store.listFiles((d, n) -> n.endsWith(".data"))[0];
        // Rewrites the stored JSON with schemaVersion set to 2 and every other field unchanged.
        Files.write(data.toPath(), new JSONObject(new String(Files.readAllBytes(data.toPath())))
                .put("schemaVersion", 2).toString().getBytes());
        // The settings activity is created before this sync runs, so its pause and resume cycles
        // below happen after the newer state has been seen.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Schedules a sync directly, without the switch; awaitSync then waits for it to finish.
        radio.k.SyncScheduler.schedule(context, 0L);
        awaitSync();
        // Two pause and resume cycles; the count assertion then checks that the message was shown
        // only once across them.
        controller.pause().resume().pause().resume();
        assertEquals(context.getString(R.string.sync_update_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
