/*
 * Tests the main activity's start-up and its options menu. start launches the activity with the
 * package's launch intent and idles the main looper. The first test checks the toolbar title, the
 * starting destination, the what's-new dialog on the first start only, and the autostart service
 * request. The second selects each menu item in turn and checks the intent, toast, dialog, event
 * or shutdown it causes. HelpSubscriber collects ControlsEvent posts so the help item can be
 * counted.
 */
package com.garrorel.radioapp.ui.main_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.garrorel.radioapp.service.RadioService;
import com.garrorel.recordradio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import radio.events.ControlsEvent;
import radio.prefs.Prefs;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheFrameWhatsNewOnceAndResumesPlayback() {
        // With resume-on-start set, launching must request RadioService's autostart action, marked
        // as coming from the background.
        Prefs.preferences.edit().putBoolean("pref_resume_on_start", true).commit();
        MainActivity activity = start();
        assertEquals("Radio", activity.getBinding().toolbar.getTitle().toString());
        assertEquals(R.id.mainView, activity.getNavController().getCurrentDestination().getId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.actionAutostart, service.getAction());
        assertTrue(service.getBooleanExtra("fromBackground", false));

        // Resetting first lets the second launch show that the dialog does not appear again.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuItemsDoTheirJobs() {
        MainActivity activity = start();
        Menu menu = new MenuBuilder(activity);
        // The menu is inflated into a MenuBuilder and prepared directly, so item visibility can be
        // read without a toolbar.
        activity.onCreateMenu(menu, activity.getMenuInflater());
        activity.onPrepareMenu(menu);
        assertTrue(menu.findItem(R.id.action_remove_ads).isVisible());

        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_remove_ads));
        shadowOf(Looper.getMainLooper()).idle();
        // Without a completed purchase, the item shows a toast and stays visible.
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        activity.onPrepareMenu(menu);
        assertTrue(menu.findItem(R.id.action_remove_ads).isVisible());
        // Marking the product as paid hides the remove-ads item on the next prepare. The flag is
        // reset afterwards, so later checks see the unpaid state again.
        RuStoreBillingClient.setPaid(radio.f5.g.PRO_PRODUCT, true);
        activity.onPrepareMenu(menu);
        assertFalse(menu.findItem(R.id.action_remove_ads).isVisible());
        RuStoreBillingClient.setPaid(radio.f5.g.PRO_PRODUCT, false);

        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_rate));
        // Rate opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_share));
        // Share starts a chooser; the intent wrapped inside it carries text ending in the package
        // name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_more_apps));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/developer?id="));

        ShadowDialog.reset();
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_whats_new));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        HelpSubscriber subscriber = new HelpSubscriber();
        EventBus.getDefault().register(subscriber);
        // Help posts a ControlsEvent. The subscriber is registered only around this call, and
        // exactly one event is expected.
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_help));
        EventBus.getDefault().unregister(subscriber);
        assertEquals(1, subscriber.posted.size());

        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_exit));
        // Exit stops a service and finishes the activity.
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(activity.isFinishing());
    }

    public static class HelpSubscriber {
        final List<ControlsEvent> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(ControlsEvent event) {
            posted.add(event);
        }
    }
}
