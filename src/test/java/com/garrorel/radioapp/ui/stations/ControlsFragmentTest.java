/*
 * Checks the playback controls fragment against the player's shared state. The test hosts the
 * fragment in a bare FragmentActivity beside a fake NavController and drives it with clicks and
 * with values pushed into PlayerController.stateFlow. Each button click should start RadioService
 * with a matching action and the current station's id, which sentAction reads back one intent at a
 * time. The test also follows the page-switch flow, the dock navigation, and the tooltip pass that
 * a ControlsEvent starts. Many steps need idle() afterwards, because flows and posted work run on
 * the main looper only when it is drained.
 */
package com.garrorel.radioapp.ui.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garrorel.animeradio.base.databinding.FragmentControlsBinding;
import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.recordradio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.events.ControlsEvent;
import radio.player.PlayerController;
import radio.player.PlayerState;
import radio.prefs.Prefs;
import radio.service.PlayerStatus;
import radio.stations.ControlsViewModel;
import radio.stations.StationRepository;
import radio.tooltip.TooltipHelper;

@RunWith(RobolectricTestRunner.class)
public class ControlsFragmentTest {
    /**
     * Runs every task queued on the paused main looper, which is how collected flow values and
     * posted UI work reach the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started-service intent off Robolectric's queue, so calls must match
     * clicks one for one. An id extra that is missing reads as -1 and fails the check.
     */
    private static String sentAction(long stationId) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), intent.getComponent().getClassName());
        assertEquals(stationId, intent.getLongExtra("stationsId", -1L));
        return intent.getAction();
    }

    /**
     * The popup's content view is taken to be a TextView, which is how the tooltips and the volume
     * hint are read.
     */
    private static String latestPopupText() {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getText().toString();
    }

    private static void setStatus(PlayerStatus status) {
        // The title and the other fields are left blank or zero because the controls are only
        // checked on the status here.
        PlayerController.stateFlow.setValue(new PlayerState(status, "", "", 0, false, false, 0, null));
        idle();
    }

    @Test
    public void controlsShowTheStationAndDriveThePlayer() {
        Station station = new Station();
        station.setName("Jazz FM");
        station.setStreams("http://localhost:1/");
        long id = AppDatabase.instance.stationDao().insert(station);
        // The controls show the current station, so this id is the one every service intent must
        // carry.
        StationRepository.setCurrentStationId(id);
        // A stored volume of 0.3 turns into 30 in the expected hint text below (0.3 × 100).
        Prefs.preferences.edit().putFloat("pref_eq_volume", 0.3f).apply();

        // the main screen's frame: a nav host whose destination has the dock action, and the controls box
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // These IDs let the fragment find its nav host and its container in a layout that is built
        // by hand.
        FrameLayout navHost = new FrameLayout(activity);
        navHost.setId(R.id.nav_host_fragment);
        FrameLayout box = new FrameLayout(activity);
        box.setId(R.id.container);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(navHost);
        frame.addView(box);
        activity.setContentView(frame);
        // Records the resource IDs passed to navigate(int) so the test can check them without any
        // real navigation graph.
        List<Integer> navigated = new ArrayList<>();
        NavDestination mainView = new NavDestination("fragment");
        // The dock action is put on the current destination because the fake controller below
        // always returns this destination.
        mainView.putAction(R.id.action_show_dock_mode, new NavAction(R.id.dockView));
        // Only getCurrentDestination and navigate(int) are overridden. Any other NavController
        // call falls back to the base class.
        Navigation.setViewNavController(navHost, new NavController(activity) {
            @Override
            public NavDestination getCurrentDestination() {
                return mainView;
            }

            @Override
            public void navigate(int resId) {
                navigated.add(resId);
            }
        });
        ControlsFragment fragment = new ControlsFragment();
        // commitNow attaches the fragment at once, so its view and binding exist before idle()
        // runs its start-up work.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        idle();
        FragmentControlsBinding binding = fragment.getBinding();
        assertEquals("Jazz FM", binding.tvStationName.getText().toString());
        // the automatic pass ends with the low-volume hint (30 %)
        assertEquals(activity.getString(R.string.volume_level_hint, 30), latestPopupText());

        binding.btnPlay.performClick();
        assertEquals(RadioService.actionPlayStream, sentAction(id));
        setStatus(PlayerStatus.PLAYING);
        // After PLAYING arrives, the play button shows the fragment's stop icon, and a second
        // click sends the stop action, not play.
        assertSame(fragment.getStopIcon(), binding.btnPlay.getDrawable());
        binding.btnPlay.performClick();
        assertEquals(RadioService.actionStopPlayback, sentAction(id));
        binding.btnNext.performClick();
        assertEquals(RadioService.actionPlayNextStream, sentAction(id));
        binding.btnPrev.performClick();
        assertEquals(RadioService.actionPlayPrevStream, sentAction(id));
        binding.btnRandom.performClick();
        assertEquals(RadioService.actionPlayRandomStream, sentAction(id));
        setStatus(PlayerStatus.STOPPED);
        assertSame(fragment.getPlayIcon(), binding.btnPlay.getDrawable());

        // A one-element array works as a counter that the lambda can change, since captured locals
        // must be effectively final.
        int[] switches = {0};
        // The collector runs in the activity's lifecycle scope, and idle() below lets it subscribe
        // before the click. A value emitted before that could be missed.
        FlowKt.launchIn(FlowKt.onEach(ControlsViewModel.pageSwitches, (unit, continuation) -> {
            switches[0]++;
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(activity));
        idle();
        binding.switchPage.performClick();
        idle();
        assertEquals(1, switches[0]);

        binding.dockIcon.performClick();
        binding.playerInfo.performClick();
        idle();
        // Both the dock icon and the player info area navigate with the same action, so two equal
        // IDs are expected in order.
        assertEquals(Arrays.asList(R.id.action_show_dock_mode, R.id.action_show_dock_mode), navigated);

        // the help item: the tooltips again, without the hint
        TooltipHelper.removeAll();
        EventBus.getDefault().post(new ControlsEvent());
        idle();
        assertEquals(activity.getString(R.string.tooltip_random), latestPopupText());
    }
}
