/*
 * Robolectric tests that drive RadioService through start intents and follow the results in
 * PlayerController's state and the media session: play and stop, reconnect attempts ending in
 * error, stop, pause or a new station cancelling a pending reconnect, the sleep timer, and moving
 * between stations. Its static helpers idle(), waitFor(), state() and sessionState() are shared
 * with MediaTest. tearDown destroys the service, cancels the sleep timer and clears preferences,
 * because those would otherwise carry over to the next test.
 */
package radio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.service.RadioService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import radio.prefs.Prefs;
import radio.service.PlayerStatus;
import radio.service.SleepTimer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Built by the first start() or set directly by a test; each later start() reuses it, so one
     * service lives through a whole test.
     */
    private ServiceController<RadioService> controller;

    /** Sends the action to the service (created on the first call) and runs the main looper once. */
    RadioService start(String action, long stationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioService.class)
                .setAction(action).putExtra("stationsId", stationId);
        // The first intent builds the service and is also delivered as the first start command; -1
        // is passed as the station id for actions that need none.
        if (controller == null) controller = Robolectric.buildService(RadioService.class, intent).create();
        controller.withIntent(intent).startCommand(0, 0);
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, which is where the service handles its
        // commands and callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition first, then runs the looper and sleeps 10 ms between checks, for up to
     * 15 seconds; a timeout reports the player's state at that moment.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + ": " + PlayerController.currentState());
            }
            idle();
            Thread.sleep(10);
        }
    }

    static PlayerState state() {
        return PlayerController.currentState();
    }

    static int sessionState(RadioService service) {
        // A new controller is made on each call, so it reads the session's current state with no
        // callback set up.
        return new MediaControllerCompat(service, service.getSessionToken()).getPlaybackState().getState();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        idle();
        SleepTimer.cancel();
        // commit() writes the cleared preferences at once, so the next test starts with the
        // defaults.
        Prefs.preferences.edit().clear().commit();
    }

    @Test
    public void playConnectsThenPlaysWithTheStreamsTitleAndStops() throws Exception {
        try (IcyServer server = new IcyServer("Artist - Song")) {
            long id = TestStations.add(server.url);
            // The service is built without a play intent here so the session callback can be
            // registered before playback, or the first CONNECTING state would be missed.
            controller = Robolectric.buildService(RadioService.class).create();
            controller.startCommand(0, 0);
            idle();
            List<Integer> states = new ArrayList<>();
            MediaControllerCompat session = new MediaControllerCompat(controller.get(), controller.get().getSessionToken());
            session.registerCallback(new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    states.add(state.getState());
                }
            });
            // Goes through the controller set above, as it is no longer null.
            start(RadioService.actionPlayStream, id);
            waitFor("the title", () -> state().getMetaTitle().equals("Artist - Song") && state().getStatus() == PlayerStatus.PLAYING);
            assertEquals("Artist", state().getMetaArtist());
            // The first state the session reports is CONNECTING, before PLAYING.
            assertEquals(PlaybackStateCompat.STATE_CONNECTING, (int) states.get(0));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());
            // The title "Artist - Song" is split at the dash: "Artist" is kept as the artist and
            // "Song" is saved in history as the track.
            assertEquals("Song", TestStations.lastHistoryTrack());

            start(RadioService.actionStopPlayback, -1);
            assertEquals(PlayerStatus.STOPPED, state().getStatus());
            assertEquals(PlaybackStateCompat.STATE_STOPPED, session.getPlaybackState().getState());
        }
    }

    @Test
    public void aBadStreamEndsInErrorAfterTheReconnectAttempts() throws Exception {
        // The attempts follow each other after 1 ms; 1 + 10 connections, then 1 + 40 with keep trying.
        Prefs.preferences.edit().putInt("pref_stuck_buffer_timeout_2", 1).commit();
        try (IcyServer server = new IcyServer(null)) {
            long id = TestStations.add(server.url);
            // The server's connection count adds up over both rounds, so the expected total is 11
            // after the first round and 11 + 41 = 52 after the second.
            int expected = 0;
            for (boolean keepTrying : new boolean[] {false, true}) {
                Prefs.preferences.edit().putBoolean("pref_keep_try_reconnect", keepTrying).commit();
                RadioService service = start(RadioService.actionPlayStream, id);
                expected += keepTrying ? 41 : 11;
                // The lambda can only capture an effectively final copy of the running total.
                int target = expected;
                // The service's static reconnectAttempts returns to 0 once it gives up, so all
                // three conditions together mark the end of the retries.
                waitFor("the last attempt", () -> server.connections.get() == target && RadioService.reconnectAttempts == 0
                        && state().getStatus() == PlayerStatus.ERROR);
                // Waiting again and then checking the exact count shows that no further connection
                // followed the error.
                Thread.sleep(200);
                idle();
                assertEquals(target, server.connections.get());
                assertEquals(PlayerStatus.ERROR, state().getStatus());
                assertEquals(PlaybackStateCompat.STATE_ERROR, sessionState(service));
            }
        }
    }

    @Test
    public void stopPauseOrAnotherStationEndAPendingReconnect() throws Exception {
        // With the same preference at 1 giving 1 ms gaps above, 300 leaves time to send a stop,
        // pause or play before the next retry.
        Prefs.preferences.edit().putInt("pref_stuck_buffer_timeout_2", 300).commit();
        try (IcyServer bad = new IcyServer(null); IcyServer good = new IcyServer("Once")) {
            long badId = TestStations.add(bad.url);
            String[] actions = {RadioService.actionStopPlayback, RadioService.actionPausePlayback};
            PlayerStatus[] ends = {PlayerStatus.STOPPED, PlayerStatus.PAUSED};
            for (int i = 0; i < actions.length; i++) {
                start(RadioService.actionPlayStream, badId);
                waitFor("the error", () -> state().getStatus() == PlayerStatus.ERROR);
                // The count at the moment of the error; no more connections may follow the stop or
                // pause.
                int connections = bad.connections.get();
                start(actions[i], -1);
                // 600 ms spans two 300 ms gaps, so any retry still pending would have connected.
                Thread.sleep(600);
                idle();
                assertEquals(ends[i], state().getStatus());
                assertEquals(connections, bad.connections.get());
                // Stop and pause must also reset the static attempt counter, not only leave the
                // player in their own state.
                assertEquals(0, RadioService.reconnectAttempts);
            }

            start(RadioService.actionPlayStream, badId);
            waitFor("the error", () -> state().getStatus() == PlayerStatus.ERROR);
            // Switching stations while the bad one is retrying; the good server's title must then
            // come through.
            start(RadioService.actionPlayStream, TestStations.add(good.url));
            waitFor("the title", () -> state().getMetaTitle().equals("Once"));
            Thread.sleep(600);
            idle();
            // Exactly one connection and one history row for "Once" show the switch neither
            // reconnected the new stream nor recorded its title twice.
            assertEquals(1, good.connections.get());
            assertEquals(1, AppDatabase.instance.historyDao().getAll().stream().filter(h -> h.getTrack().equals("Once")).count());
        }
    }

    @Test
    public void theSleepTimerStopsPlayback() throws Exception {
        try (IcyServer server = new IcyServer("Sleep")) {
            start(RadioService.actionPlayStream, TestStations.add(server.url));
            waitFor("playing", () -> state().getStatus() == PlayerStatus.PLAYING);
            SleepTimer.start(100);
            // The service checks the timer every 500 ms, then sends itself the stop action.
            Intent[] stop = {null};
            waitFor("the stop action", () -> {
                // Each call removes one recorded start, so intents other than the stop action are
                // skipped over as the polling goes on.
                stop[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return stop[0] != null && RadioService.actionStopPlayback.equals(stop[0].getAction());
            });
            // The timer has cleared its own running flag by the time it asked for the stop.
            assertFalse(SleepTimer.running.get());
            // The service only asked to be started; the test delivers that stop intent to it to
            // check the result.
            controller.withIntent(stop[0]).startCommand(0, 0);
            idle();
            assertEquals(PlayerStatus.STOPPED, state().getStatus());
        }
    }

    @Test
    public void theDispatcherMovesBetweenStationsAndMarksFavourites() throws Exception {
        try (IcyServer server = new IcyServer("x")) {
            long first = TestStations.add(server.url);
            TestStations.add(server.url);
            // Three stations share one server, so whichever one is chosen can play.
            long last = TestStations.add(server.url);
            start(RadioService.actionPlayStream, last);
            start(RadioService.actionPlayNextStream, -1);
            assertEquals(first, PlayerController.currentStationId()); // after the last comes the first
            start(RadioService.actionPlayPrevStream, -1);
            // From the first station, previous wraps around to the last.
            assertEquals(last, PlayerController.currentStationId());
            start(RadioService.actionPlayRandomStream, -1);
            // Random is expected never to pick the station already playing.
            assertNotEquals(last, PlayerController.currentStationId());
            // The randomly chosen station is playing before the favourite and pause steps use it.
            waitFor("playing", () -> state().getStatus() == PlayerStatus.PLAYING);

            start(RadioService.actionAddToFavorite, -1);
            assertTrue(TestStations.isFavorite(PlayerController.currentStationId()));

            start(RadioService.actionPausePlayback, -1);
            assertEquals(PlayerStatus.PAUSED, state().getStatus());
        }
    }
}
