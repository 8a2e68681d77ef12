/*
 * Exercises dock mode, the fullscreen station screen that the main activity opens when "open
 * fullscreen" is set. Helpers add stations, advance the main looper's clock and synthesize
 * horizontal swipes. They also publish fake player states through PlayerController.stateFlow and
 * read each service intent the screen started, as "action station-id". open clears started
 * services, so nextAction only sees intents caused by the test's own steps. The first test covers
 * swipes with wrap-around, favourites, random, play and stop, the buffer display, the fading list
 * and closing; the second checks the swipe threshold arithmetic and a single-station list.
 */
package com.garrorel.radioapp.ui.dock_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garrorel.animeradio.base.databinding.FragmentDockModeBinding;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.ui.main_view.MainActivity;
import com.garrorel.recordradio.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.aa.CoverFlowTouchListener;
import radio.player.PlayerController;
import radio.player.PlayerState;
import radio.prefs.Prefs;
import radio.service.PlayerStatus;
import radio.stations.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class DockViewFragmentTest {

    /**
     * Only the name is set. addStation returns the new row's id, which the tests compare with the
     * current station id.
     */
    private static long add(String name) {
        Station s = new Station();
        s.setName(name);
        return StationRepository.addStation(s);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock, running posted and delayed tasks that fall due
        // within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the program with "open fullscreen" set: the main screen opens dock mode. */
    private static DockViewFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.preferences.edit().putBoolean("pref_open_fullscreen", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Gives the navigation to dock mode time to run before the destination is checked.
        idle(10);
        // Drops the services started during launch so that nextAction begins with the test's own
        // actions.
        shadowOf(app).clearStartedServices();
        assertEquals(R.id.dockView, activity.getNavController().getCurrentDestination().getId());
        // The dock fragment is the nav host's primary navigation fragment, that is, its current
        // destination.
        return (DockViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Sends a down at x 200 and a move and an up at x 200 + dx, 50 ms apart and all at y 100. A
     * negative dx is a swipe to the left. The 400 ms idle lets delayed work started by the gesture
     * finish.
     */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
        idle(400);
    }

    private static String nextAction() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The greedy pattern removes everything up to the last dot of the action, so an action
        // ending in ".ACTION_PLAY_STREAM" with stationsId 5 reads "ACTION_PLAY_STREAM 5". The id
        // shows as -1 when the extra is absent.
        return intent.getAction().replaceFirst(".*\\.", "") + " " + intent.getLongExtra("stationsId", -1L);
    }

    private static void player(PlayerStatus status, int buffer) {
        // Publishes a state with empty titles and the given buffer value; the 10 ms idle lets the
        // screen collect it.
        PlayerController.stateFlow.setValue(new PlayerState(status, "", "", 0, false, false, buffer, null));
        idle(10);
    }

    @Test
    public void dockModeShowsTheStationsAndItsControlsWork() {
        player(PlayerStatus.STOPPED, 0);
        long a = add("Alpha"), b = add("Beta"), c = add("Gamma");
        // Gamma, the last of the three stations, is current, so a swipe to the left has to wrap to
        // Alpha.
        StationRepository.setCurrentStationId(c);
        Prefs.preferences.edit().putBoolean("pref_show_buffer_bar", true).apply();
        DockViewFragment dock = open();
        FragmentDockModeBinding binding = dock.getBinding();

        assertTrue(binding.getRoot().getKeepScreenOn());
        assertEquals(3, binding.listStations.getAdapter().getItemCount());
        assertEquals("Gamma", binding.textStationTitle.getText().toString());
        assertSame(dock.getDockViewModel().state.getValue().cover, binding.ivCover.getDrawable());

        // a swipe to the left from the last station wraps to the first, and plays it
        swipe(binding.coverFlow, -150);
        assertEquals(a, StationRepository.getCurrentStationId());
        assertEquals("ACTION_PLAY_STREAM " + a, nextAction());
        assertEquals("Alpha", binding.textStationTitle.getText().toString());
        // to the right from the first wraps to the last; a short move changes nothing
        swipe(binding.coverFlow, 150);
        assertEquals(c, StationRepository.getCurrentStationId());
        // Consumes the play intent sent by the right swipe, so that later checks see only newer
        // intents.
        nextAction();
        swipe(binding.coverFlow, 20);
        assertEquals(c, StationRepository.getCurrentStationId());

        binding.btnAddToFavorites.performClick();
        assertTrue(StationRepository.getStation(c).isFavorite());
        assertSame(dock.heartDrawable, binding.btnAddToFavorites.getDrawable());
        binding.btnAddToFavorites.performClick();
        assertFalse(StationRepository.getStation(c).isFavorite());

        binding.btnRandom.performClick();
        assertNotEquals(c, StationRepository.getCurrentStationId());
        assertEquals("ACTION_PLAY_STREAM " + StationRepository.getCurrentStationId(), nextAction());

        binding.btnPlay.performClick();
        assertEquals("ACTION_PLAY_STREAM " + StationRepository.getCurrentStationId(), nextAction());
        // A connecting state with buffer 42 turns the play button into the stop drawable and shows
        // 42 both in the bar and after the track text.
        player(PlayerStatus.CONNECTING, 42);
        assertSame(dock.stopDrawable, binding.btnPlay.getDrawable());
        assertEquals(42, binding.progressBuffer.getProgress());
        assertTrue(binding.tvTrackTitle.getText().toString().endsWith(" 42%"));
        PlayerController.stateFlow.setValue(new PlayerState(PlayerStatus.PLAYING, "A - B", "A", 0, false, false, 100, null));
        idle(10);
        assertEquals("A - B", binding.tvTrackTitle.getText().toString()); // the stream's title, as it came
        // While playing, the same button sends a stop request instead of a play.
        binding.btnPlay.performClick();
        assertTrue(nextAction().startsWith("ACTION_STOP_PLAYBACK"));

        // the list fades 2 s after the last touch, and a touch shows it again
        idle(2600);
        assertEquals(0.05f, binding.listStations.getAlpha(), 0.001f);
        long t = SystemClock.uptimeMillis();
        binding.listStations.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(100);
        assertEquals(0.9f, binding.listStations.getAlpha(), 0.001f);

        // The activity is kept before the close click, because that click leaves the dock
        // destination.
        MainActivity activity = (MainActivity) dock.requireActivity();
        binding.btnClose.performClick();
        idle(10);
        assertEquals(R.id.mainView, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void swipeRules() {
        // a quarter of the width or more changes the station: left the next one, right the previous one
        assertNull(CoverFlowTouchListener.swipeResult(0.2f));
        assertNull(CoverFlowTouchListener.swipeResult(-0.24f));
        assertEquals(Boolean.TRUE, CoverFlowTouchListener.swipeResult(-0.25f));
        assertEquals(Boolean.FALSE, CoverFlowTouchListener.swipeResult(0.6f));
        // swipeOffset(-500, 240) gives -1 rather than about -2.08, so the offset is limited to one
        // width; 120 over 240 gives 0.5.
        assertEquals(-1f, CoverFlowTouchListener.swipeOffset(-500, 240), 0f);
        assertEquals(0.5f, CoverFlowTouchListener.swipeOffset(120, 240), 0f);

        // with one station there is no neighbour to swipe to
        StationRepository.setCurrentStationId(add("Only"));
        DockViewFragment dock = open();
        // With a single station, getAdjacentStation(-1) returns null instead of wrapping round to
        // the same station.
        assertNull(dock.getAdjacentStation(-1));
        swipe(dock.getBinding().coverFlow, -150);
        // No service intent at all shows that the swipe neither changed the station nor replayed
        // it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
