/*
 * Runs the real MainActivity against the database and checks its stations screen. It seeds three
 * stations, two of them favourites, and reads each pager page's rows through the page fragment
 * tagged "f" plus its position. The test then covers row clicks that start playback, the page
 * switch, the text search, the tag sheet filter with its badge, the add-station dialog and the
 * sleep-timer badge. The database reports changes on its own thread, so each check waits in
 * await(), which polls while draining the main looper.
 */
package com.garrorel.radioapp.ui.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.radioapp.ui.main_view.MainActivity;
import com.garrorel.recordradio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import radio.service.SleepTimer;
import radio.stations.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class StationsFragmentTest {
    /**
     * The stations screen is looked up in the test method and stored here, so page() and names()
     * can only be used after that lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StationsFragment fragment;

    /**
     * Each stream URL is built from the station's name, so the stations get distinct URLs.
     * Favourites are set through StationRepository after the insert, because that needs the new
     * id.
     */
    private static void station(String name, String bitrate, boolean favorite, Integer... tags) {
        Station s = new Station();
        s.setName(name);
        s.setBitrate(bitrate);
        s.setStreams("http://localhost:8000/" + name);
        s.getTags().addAll(Arrays.asList(tags));
        long id = AppDatabase.instance.stationDao().insert(s);
        if (favorite) StationRepository.setFavorite(id, true);
    }

    /** The database tells its changes on its own thread: the main looper runs until the screen shows them. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of a 10 ms sleep plus a looper drain, about 2 seconds.
        // The assertion after it fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView page(int position) {
        // requireView throws if the page fragment exists but has no view yet.
        return (RecyclerView) fragment.getChildFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private List<String> names(int position) {
        List<String> names = new ArrayList<>();
        // A page that has not been created yet gives an empty list instead of throwing, so await()
        // can keep polling until it appears.
        if (fragment.getChildFragmentManager().findFragmentByTag("f" + position) == null) return names;
        RecyclerView list = page(position);
        // Only the rows the RecyclerView has laid out as children are read, which covers these
        // short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static String badge(MenuItem item) {
        TextView badge = item.getActionView().findViewById(R.id.badge);
        // A hidden badge reads as null, so a badge that is not shown can be asserted with
        // assertNull.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @After
    public void stopTimer() {
        // Cancelling after each test keeps a running sleep timer started here from carrying over
        // to later tests.
        SleepTimer.cancel();
    }

    @Test
    public void pagesListSearchFilterAddPlayAndSleepBadge() throws Exception {
        // Two of the three stations are favourites, so page 0 (favourites) should show 2 rows and
        // page 1 (all stations) should show 3.
        station("Jazz One", "128", true, 2);
        station("Rock One", "320", false, 3);
        station("Pop Mix", "64", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (StationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> names(1).size() == 3 && names(0).size() == 2);
        assertEquals(Arrays.asList("Jazz One", "Pop Mix"), names(0));

        // Clearing first makes sure the next started-service intent comes from the row click, not
        // from starting the activity.
        shadowOf(app).clearStartedServices();
        page(1).getChildAt(1).performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), play.getComponent().getClassName());
        assertEquals(RadioService.actionPlayStream, play.getAction());
        // The clicked row is the second one, so its id must equal that of the repository's station
        // at index 1.
        assertEquals(StationRepository.getStations().get(1).getId(), play.getLongExtra("stationsId", -1));

        int page = fragment.getBinding().viewPager.getCurrentItem();
        activity.findViewById(R.id.switchPage).performClick();
        // 1 - page flips between 0 and 1, so the switch must move the pager to the other page
        // whichever page was showing.
        await(() -> fragment.getBinding().viewPager.getCurrentItem() == 1 - page);

        // The menu is built by hand, with onCreateMenu and then onPrepareMenu, so that its items
        // and action views can be reached directly.
        MenuBuilder menu = new MenuBuilder(activity);
        fragment.onCreateMenu(menu, activity.getMenuInflater());
        fragment.onPrepareMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The upper-case query still finds the station, so the search ignores case. The favourites
        // page becomes empty because that station is not a favourite.
        search.setQuery("ROCK", false);
        await(() -> names(1).equals(Arrays.asList("Rock One")) && names(0).isEmpty());
        search.setQuery("", false);
        await(() -> names(1).size() == 3);

        MenuItem tags = menu.findItem(R.id.action_search_tags);
        assertTrue(tags.isVisible());
        fragment.onMenuItemSelected(tags);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("StationTagsBottomSheetDialog");
        // the shipped tags that the stations carry, by type: 2 Jazz and 3 Rock (genres)
        ViewGroup sheetList = (ViewGroup) sheet.requireView();
        // The sheet shows only the tags the stations carry: 2 and 3. Children 1 and 2 are their
        // check boxes, and child 0 is not a tag.
        assertEquals(3, sheetList.getChildCount());
        CheckBox jazz = (CheckBox) sheetList.getChildAt(1);
        assertEquals("Jazz", jazz.getText().toString());
        assertEquals("Rock", ((CheckBox) sheetList.getChildAt(2)).getText().toString());
        jazz.performClick();
        await(() -> names(1).equals(Arrays.asList("Jazz One")));
        // onPrepareMenu is called again because the badge is only refreshed there. "1" is the
        // number of tags now selected.
        fragment.onPrepareMenu(menu);
        assertEquals("1", badge(tags));
        // Unchecking the tag clears the filter before the sheet closes, so the later steps see
        // every station again.
        jazz.performClick();
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.onMenuItemSelected(menu.findItem(R.id.action_add_station));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etStationName)).setText("My Station");
        ((EditText) add.findViewById(R.id.etStreamUrl)).setText("http://localhost:8000/mine");
        // Waiting for the new name on the all-stations page shows that the dialog's input was
        // stored and reached the list.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> names(1).contains("My Station"));

        MenuItem sleep = menu.findItem(R.id.action_sleep);
        assertNull(badge(sleep));
        // Five minutes makes the badge read "5", so the badge shows whole minutes.
        SleepTimer.start(5 * 60_000L);
        fragment.onPrepareMenu(menu);
        assertEquals("5", badge(sleep));
    }
}
