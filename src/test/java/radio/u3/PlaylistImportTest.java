/*
 * Robolectric tests that parse the test resource playlist.json with PlaylistParser and import it
 * through ImportPlaylistDialog. parse returns the stations and keeps the whole parsed playlist,
 * with its groups and config, in the static lastPlaylist. The dialog is created with no arguments
 * and shows that playlist, so each test parses before showing it. Confirming the dialog stores
 * stations, groups and tags, which the repository then lists.
 */
package radio.u3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garrorel.radioapp.db.PlaylistStation;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import radio.stations.StationRepository;
import radio.y9.ImportPlaylistDialog;

/** A playlist file parsed, shown in the import dialog and, on confirm, stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistImportTest {

    /**
     * Reads the whole resource from the test classpath root as UTF-8 text.
     */
    static String playlist() throws Exception {
        try (InputStream in = PlaylistImportTest.class.getResourceAsStream("/playlist.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The parser gives PlaylistStation items and the repository gives Station items; this reads
     * the name of either kind, and any other type fails with a ClassCastException.
     */
    private static List<String> names(List<?> stations) {
        List<String> names = new ArrayList<>();
        for (Object s : stations) {
            names.add(s instanceof Station ? ((Station) s).getName() : ((PlaylistStation) s).getName());
        }
        return names;
    }

    @Test
    public void parserKeepsGoodEntriesAndRejectsWhatIsNoPlaylist() throws Exception {
        // The three stations come back in file order, whatever group each is in.
        assertEquals(Arrays.asList("Jazz One", "Jazz Two", "Rock One"), names(PlaylistParser.parse(playlist())));
        assertEquals(2, PlaylistParser.lastPlaylist.getGroups().size());
        assertTrue(PlaylistParser.lastPlaylist.getConfig().getStationsBeforeGroups());
        // MainActivity passes "" for a file over 5 MB, and catches what k throws.
        assertThrows(JSONException.class, () -> PlaylistParser.parse(""));
        // Text in the INI-style playlist format, which is not JSON, is rejected with the same
        // exception as empty input.
        assertThrows(JSONException.class, () -> PlaylistParser.parse("[playlist]\nFile1=http://a"));
    }

    @Test
    public void confirmedImportIsStoredAndListed() throws Exception {
        PlaylistParser.parse(playlist());
        // A plain AppCompatActivity is enough to host the dialog fragment.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new ImportPlaylistDialog().show(activity.getSupportFragmentManager(), "ImportPlaylistDialog");
        // Running the looper lets the fragment transaction finish so the dialog is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message starts with a summary of the counts and ends with the last station's name;
        // the shown text doubles as the failure message.
        assertTrue(shown, shown.startsWith("3 stations in 2 groups") && shown.endsWith("Rock One"));
        // The positive button stores the playlist; the second idle() runs the work that this
        // posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Jazz One", "Jazz Two", "Rock One"), names(StationRepository.getStations()));
        List<StationGroup> groups = StationRepository.getGroups();
        assertEquals("Jazz", groups.get(0).getName());
        // Inside a group, stations follow the group's own order, which here is the reverse of the
        // overall list.
        assertEquals(Arrays.asList("Jazz Two", "Jazz One"), names(StationRepository.getStationsInGroup(groups.get(0).getId())));
        assertEquals(Arrays.asList("Rock One"), names(StationRepository.getStationsInGroup(groups.get(1).getId())));
        assertEquals(Arrays.asList("Jazz One"), names(StationRepository.getStationsWithTag(2)));
        // Index 2 is "Rock One" from the list checked above, whose colour in the file must survive
        // the import.
        assertEquals(0xFFAA0000, StationRepository.getStations().get(2).getBgColor());
    }
}
