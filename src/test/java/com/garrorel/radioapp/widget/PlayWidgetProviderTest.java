/*
 * Checks the play widget against the app's shared player state. The test binds a widget to the
 * provider and sets PlayerController.stateFlow. It then sends the status with PlayerKt.sendStatus
 * and, in redrawn(), waits for the provider's asynchronous drawing before reading the views
 * Robolectric keeps for that widget. It checks the title and track text for a playing, a
 * connecting and an error status. It then clicks each button and expects a RadioService start with
 * the matching action and fromBackground set. A click on the widget's root opens MainActivity.
 */
package com.garrorel.radioapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.service.PlayerKt;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.radioapp.ui.main_view.MainActivity;
import com.garrorel.recordradio.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import radio.player.PlayerController;
import radio.player.PlayerState;
import radio.service.PlayerStatus;
import radio.stations.StationRepository;

/** A placed widget shows the playing station and track, redraws on a status change, and its buttons work. */
@RunWith(RobolectricTestRunner.class)
public class PlayWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's widget manager lets the test bind a widget ID to the provider and
     * read back the views drawn for it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void widgetShowsTheStationAndTrackAndItsButtonsStartTheService() throws Exception {
        // The current station is the second one, so a widget that showed the first station would fail.
        StationRepository.addStation(station("Other FM"));
        // addStation returns the new station's id, which becomes the current station the widget
        // must show.
        StationRepository.setCurrentStationId(StationRepository.addStation(station("Test FM")));
        int id = 1;
        // Binding links widget ID 1 to the provider, so later updates for the provider draw into
        // this widget.
        widgets.bindAppWidgetId(id, new ComponentName(app, PlayWidgetProvider.class));

        setStatus(PlayerStatus.PLAYING, "Artist - Song");
        View widget = redrawn(id);
        assertEquals("Artist - Song", ((TextView) widget.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("Test FM", ((TextView) widget.findViewById(R.id.tvTitle)).getText().toString());
        // While playing, the pause button must be visible, since it is the control that stops the
        // stream.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.btnPause).getVisibility());

        setStatus(PlayerStatus.CONNECTING, "");
        widget = redrawn(id);
        assertEquals(app.getString(R.string.connecting_to_stream), ((TextView) widget.findViewById(R.id.tvInfo)).getText().toString());

        // The widget knows no error state: an error is drawn as stopped, with the Play button.
        setStatus(PlayerStatus.ERROR, "");
        widget = redrawn(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.btnPlay).getVisibility());
        // The track line is hidden in this state, unlike the connecting case where it shows the
        // connecting text.
        assertEquals(View.GONE, widget.findViewById(R.id.tvInfo).getVisibility());

        ShadowApplication shadowApp = shadowOf(app);
        // buttons and actions are parallel arrays: index i pairs a button with the service action
        // its click must start.
        int[] buttons = {R.id.btnPlay, R.id.btnPause, R.id.btnNext, R.id.btnPrev, R.id.btnRandom, R.id.btnFavorite};
        String[] actions = {RadioService.actionPlayStream, RadioService.actionPausePlayback, RadioService.actionPlayNextStream,
                RadioService.actionPlayPrevStream, RadioService.actionPlayRandomStream, RadioService.actionAddToFavorite};
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            Intent started = shadowApp.getNextStartedService();
            assertEquals(actions[i], started.getAction());
            assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
            // Every widget button has to mark its intent with fromBackground set to true.
            assertTrue(started.getBooleanExtra("fromBackground", false));
        }
        widget.findViewById(R.id.rlWidget).performClick();
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    private static Station station(String name) {
        Station station = new Station();
        station.setName(name);
        return station;
    }

    private void setStatus(PlayerStatus state, String title) {
        // Only the status and the title matter to the widget here. The other constructor arguments
        // are fixed values.
        PlayerController.stateFlow.setValue(new PlayerState(state, title, "", 1, false, false, 0, null));
        // sendStatus is what broadcasts the new state, so setting the flow alone would not redraw
        // the widget.
        PlayerKt.sendStatus(app);
    }

    /**
     * Delivers the status broadcast and waits until the widget has finished its drawing, which runs
     * off the main thread (the first one loads many classes: seconds on a busy machine).
     */
    private View redrawn(int id) throws Exception {
        // Draining the main looper delivers the status broadcast to the provider, which starts its
        // work off the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The first receiver registered for the widget-update action is taken as the provider.
        BroadcastReceiver provider = shadowOf(app).getReceiversForIntent(new Intent(RadioService.actionWidgetUpdate)).get(0);
        // The future of the provider's asynchronous pending result completes when it finishes. The
        // 30-second limit allows for a slow first draw, and a timeout fails the test.
        shadowOf(shadowOf(provider).getOriginalPendingResult()).getFuture().get(30, TimeUnit.SECONDS);
        return widgets.getViewFor(id);
    }
}
