/*
 * Checks the formatting helpers behind the history list and its export without any screen.
 * timeText uses the time format for a track less than an hour old and the date format otherwise.
 * songText builds the row text, and exportText builds one line per item: a leading field, then a
 * tab, the song, another tab and the station.
 */
package com.garrorel.radioapp.ui.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.DateFormat;

import com.garrorel.radioapp.db.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

import radio.history.HistoryAdapter;
import radio.history.HistoryViewModel;

@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    @Test
    public void aTrackOfTheLastHourShowsItsTimeAnOlderOneItsDate() {
        Context context = RuntimeEnvironment.getApplication();
        long now = 1_700_000_000_000L;
        // 59 and 61 minutes lie on either side of the one-hour boundary.
        long recent = now - 59 * 60_000L;
        long older = now - 61 * 60_000L;
        assertEquals(DateFormat.getTimeFormat(context).format(new Date(recent)), HistoryAdapter.timeText(context, recent, now));
        assertEquals(DateFormat.getDateFormat(context).format(new Date(older)), HistoryAdapter.timeText(context, older, now));
    }

    @Test
    public void theSongIsArtistDashTrackOrTheTrackAloneAndTheExportKeepsTheListOrder() {
        assertEquals("Artist - Song", HistoryAdapter.songText("Artist", "Song"));
        // An artist that is only a space counts as empty, so the track stands alone.
        assertEquals("Song", HistoryAdapter.songText(" ", "Song"));
        String text = HistoryViewModel.exportText(Arrays.asList(
                new HistoryItem(2, "", "Later", false, 1, "One", 2_000),
                new HistoryItem(1, "A", "Earlier", false, 2, "Two", 1_000)));
        String[] lines = text.split("\n");
        assertEquals(2, lines.length);
        // Everything up to the first tab is skipped, so only the song and station columns are
        // compared; the lines keep the given order, 2000 before 1000.
        assertEquals("Later\tOne", lines[0].substring(lines[0].indexOf('\t') + 1));
        assertEquals("A - Earlier\tTwo", lines[1].substring(lines[1].indexOf('\t') + 1));
    }
}
