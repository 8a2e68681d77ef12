/*
 * Drives the settings screen under Robolectric from start to finish. It checks that the preference
 * list fills and that a switch click and a seek-bar value land in Prefs.preferences. It then
 * checks that the proxy preferences change where AudioEngine connects. Two local HTTP servers act
 * as the station and the proxy, and each counts its requests, so the counters show which one a
 * stream open reached. The test ends by clicking the toolbar's navigation button and expecting the
 * activity to finish.
 */
package com.garrorel.radioapp.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.preference.EditTextPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.garrorel.recordradio.R;
import com.sun.net.httpserver.HttpServer;
import com.un4seen.bass.BASS;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import radio.engine.AudioEngine;
import radio.prefs.Prefs;
import radio.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** A server on 127.0.0.1 that answers every request, a proxy's too, with audio bytes and counts them. */
    private static HttpServer audioServer(AtomicInteger requests) throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back through
        // getAddress().getPort(). Binding to loopback keeps the traffic on the test machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The count goes up before any bytes are sent, so a request counts even if the client
            // drops it early.
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The declared length equals the 65536 bytes written below, so the response is sent
            // with a fixed length rather than chunked.
            exchange.sendResponseHeaders(200, 65536);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[65536]);
            }
        });
        server.start();
        return server;
    }

    /** Opens the station's stream as playback does, and frees it. */
    private static void openStream(String url) {
        // The listener callbacks are left empty because only the connection matters here, not
        // metadata or buffering events.
        AudioEngine engine = new AudioEngine(new AudioEngine.Listener() {
            @Override public void onMeta(String title) { }
            @Override public void onEnd() { }
            @Override public void onBuffer(int progress, boolean stalled) { }
        });
        int handle = engine.open(url);
        // A handle of 0 would mean the open failed, so a positive handle proves the stream reached
        // one of the servers.
        assertTrue(handle > 0);
        BASS.BASS_StreamFree(handle);
        // The engine's update timer is cancelled so it does not keep running after the stream is
        // freed.
        engine.getUpdateTimer().cancel();
    }

    @Test
    public void settingsOpenShowTheirPreferencesAndStoreChangesWhereTheCodeReadsThem() throws IOException {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        assertNotNull(fragment);
        // More than 20 adapter items shows that the whole preference tree was inflated, not just a
        // header.
        assertTrue(fragment.getListView().getAdapter().getItemCount() > 20);

        SwitchPreferenceCompat resume = fragment.findPreference("pref_resume_on_start");
        // The current value is read first because the click toggles it, so the test works
        // whichever value an earlier write left.
        boolean before = Prefs.preferences.getBoolean("pref_resume_on_start", false);
        resume.performClick();
        assertEquals(!before, Prefs.preferences.getBoolean("pref_resume_on_start", false));
        SeekBarPreference duck = fragment.findPreference("pref_audio_duck_level");
        // 20 differs from the read default of 50, so the assertion below only passes if setValue
        // actually stored the value.
        duck.setValue(20);
        assertEquals(20, Prefs.preferences.getInt("pref_audio_duck_level", 50));
        // No proxy address has been entered yet, so the summary must be the "not set" string.
        assertEquals(activity.getString(R.string.proxy_not_set), fragment.findPreference("proxy_server").getSummary());

        AtomicInteger direct = new AtomicInteger(), proxied = new AtomicInteger();
        // Each server has its own counter, so `direct` counts requests that went straight to the
        // station and `proxied` counts those routed through the proxy.
        HttpServer station = audioServer(direct), proxy = audioServer(proxied);
        try {
            String url = "http://127.0.0.1:" + station.getAddress().getPort() + "/stream";
            ((EditTextPreference) fragment.findPreference("proxy_server")).setText("127.0.0.1:" + proxy.getAddress().getPort());
            SwitchPreferenceCompat useProxy = fragment.findPreference("pref_use_proxy");
            // The proxy server answers the forwarded request itself, because its handler serves
            // every path, so the station's counter stays at 0.
            useProxy.performClick(); // on: the stream goes through the proxy
            openStream(url);
            assertEquals(1, proxied.get());
            assertEquals(0, direct.get());
            // With the proxy off, only the station's counter rises, from 0 to 1, while the proxy
            // stays at 1.
            useProxy.performClick(); // off: direct
            openStream(url);
            assertEquals(1, proxied.get());
            assertEquals(1, direct.get());
        } finally {
            station.stop(0);
            proxy.stop(0);
        }

        // Up, the toolbar's navigation button, closes the screen
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
