/*
 * Tests the history screen hosted in a bare activity. Rows come newest first, and a
 * HistoryUpdatedEvent on the EventBus reloads them. The save menu item writes history.txt to the
 * external files folder, and clear removes rows only after the dialog's positive button. rows
 * reads the track text of the RecyclerView's attached children. awaitRows sleeps and idles the
 * main looper so background database reads can deliver their results, which is why each check
 * waits through it.
 */
package com.garrorel.radioapp.ui.history;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.HistoryItem;
import com.garrorel.recordradio.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import radio.events.HistoryUpdatedEvent;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    private static void addTrack(String artist, String track, long date) {
        // Every row uses station id 1 and the name "Station", which the saved file's lines then
        // carry after a tab.
        AppDatabase.instance.historyDao().insert(new HistoryItem(0, artist, track, false, 1, "Station", date));
    }

    private static List<String> rows(HistoryFragment fragment) {
        RecyclerView list = fragment.getBinding().historyList;
        List<String> texts = new ArrayList<>();
        // Counts only laid-out children, not adapter items, so the result reflects what is on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvListTrackTitle)).getText().toString());
        }
        return texts;
    }

    /** Lets the screen's coroutines (database reads on the IO threads) finish until count rows show. */
    private static List<String> awaitRows(HistoryFragment fragment, int count) throws InterruptedException {
        // Runs up to 200 rounds of a 5 ms sleep plus 20 ms of looper time. If the count never
        // arrives it returns whatever shows, and the caller's assertion reports the mismatch.
        for (int i = 0; i < 200 && rows(fragment).size() != count; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return rows(fragment);
    }

    private static AlertDialog clearDialog(HistoryFragment fragment) {
        // Selecting clear opens a confirmation dialog, which is returned so its buttons can be
        // clicked.
        fragment.onMenuItemSelected(new RoboMenuItem(R.id.action_clear));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsNewestFirstFollowsNewTracksSavesAndClearsAfterConfirmation() throws Exception {
        addTrack("A", "One", 1_000);
        addTrack("B", "Two", 2_000);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryFragment fragment = new HistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The dates 1000 and 2000 are inserted oldest first, and the list must show them reversed.
        assertEquals(asList("B - Two", "A - One"), awaitRows(fragment, 2));

        addTrack("C", "Three", 3_000);
        EventBus.getDefault().post(new HistoryUpdatedEvent());
        assertEquals(asList("C - Three", "B - Two", "A - One"), awaitRows(fragment, 3));

        File file = new File(activity.getExternalFilesDir(null), "history.txt");
        fragment.onMenuItemSelected(new RoboMenuItem(R.id.action_save));
        // Waits up to 1000 rounds of 5 ms until the file has content, idling the looper so the
        // save can complete.
        for (int i = 0; i < 1000 && file.length() == 0; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(3, lines.size());
        // The file keeps the on-screen order, newest first, with the song and the station
        // separated by a tab.
        assertTrue(lines.get(0).contains("C - Three\tStation") && lines.get(2).contains("A - One\tStation"));

        clearDialog(fragment).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancelling, waiting for zero rows runs out and all three rows remain, both on
        // screen and in the database.
        assertEquals(3, awaitRows(fragment, 0).size());
        assertEquals(3, AppDatabase.instance.historyDao().getAll().size());

        clearDialog(fragment).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, awaitRows(fragment, 0).size());
        assertEquals(0, AppDatabase.instance.historyDao().getAll().size());
    }
}
