/*
 * Checks the equalizer against a real BASS stream from a loopback HTTP server that serves 65536
 * zero bytes as audio/mpeg. bandGain reads a band's gain back from the channel's peaking-EQ
 * effect, so the tests see what reached the channel and not only what the UI holds. The first test
 * drives the equalizer dialog through a built-in preset, a manual band move, closing and
 * reopening, and saving a user preset. The others check EQTuneView's clamping and change filter,
 * and how Equalizer applies gains set before a stream is attached and offsets them under the
 * compressor.
 */
package com.garrorel.radioapp.ui.eq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import audio.Equalizer;

import com.garrorel.radioapp.ui.common.views.EQTuneView;
import com.garrorel.radioapp.ui.stations.EqualizerDialog;
import com.garrorel.recordradio.R;
import com.sun.net.httpserver.HttpServer;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.equalizer.EqPreset;
import radio.eqsettings.EqEffects;
import radio.presets.PresetStorage;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private HttpServer server;

    @Before
    public void startStation() throws Exception {
        // Port 0 takes a free loopback port; openChannel reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The declared length equals the body written below, so the response ends after one
            // 65536-byte block.
            exchange.sendResponseHeaders(200, 65536);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[65536]);
            }
        });
        server.start();
        // Device -1 is BASS's default output device. Initialisation has to come before openChannel
        // creates a stream.
        BASS.BASS_Init(-1, 44100, 0);
    }

    @After
    public void stopStation() {
        server.stop(0);
    }

    private int openChannel() {
        // Returns the BASS stream handle, which is 0 when creation fails.
        return BASS.BASS_StreamCreateURL("http://localhost:" + server.getAddress().getPort() + "/", 0, 0, null, null);
    }

    /** The gain of the channel's peaking EQ in band, found among the effect handles after the channel's. */
    private static float bandGain(int channel, int band) {
        BASS_FX.BASS_BFX_PEAKEQ eq = new BASS_FX.BASS_BFX_PEAKEQ();
        eq.lBand = band;
        // Probes the 99 handles above the channel's. The first one for which BASS_FXGetParameters
        // succeeds is taken as the EQ, and lBand selects which band's gain is read back.
        for (int fx = channel + 1; fx < channel + 100; fx++) {
            if (BASS.BASS_FXGetParameters(fx, eq)) return eq.fGain;
        }
        throw new AssertionError("no peaking EQ on channel " + channel);
    }

    private static EQSettingsFragment openEqualizer(FragmentActivity activity) {
        EqualizerDialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the tag "equalizer". The settings fragment is the child
        // placed in eqDialogContent.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("equalizer");
        return (EQSettingsFragment) dialog.getChildFragmentManager().findFragmentById(R.id.eqDialogContent);
    }

    @Test
    public void bandsPresetsAndUserPresetsAreStoredAndReachThePlayingChannel() {
        int channel = openChannel();
        EqEffects.attach(channel);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EQSettingsFragment screen = openEqualizer(activity);

        screen.cyclePreset(-1); // from Manual back round to the last built-in preset
        shadowOf(Looper.getMainLooper()).idle();
        EqPreset chosen = (EqPreset) screen.getBinding().presetSpinner.getSelectedItem();
        assertEquals(screen.getString(R.string.eq_preset_vocal_booster), chosen.name);
        // Band values run from -1 to 1 and reach the channel multiplied by 15; band 9 must carry
        // the preset's value.
        assertEquals(chosen.bands[9] * 15f, bandGain(channel, 9), 0.001f);

        screen.getBinding().eqTuneView.setBandValue(0, 0.5f); // a moved band turns the screen to Manual
        shadowOf(Looper.getMainLooper()).idle();
        // 0.5 × 15 = 7.5 on band 0, while band 9 keeps the preset's value, so only the moved band
        // changed.
        assertEquals(7.5f, bandGain(channel, 0), 0.001f);
        assertEquals(chosen.bands[9] * 15f, bandGain(channel, 9), 0.001f);
        // Position 0 of the spinner is Manual.
        assertEquals(0, screen.getBinding().presetSpinner.getSelectedItemPosition());
        // Kept so the reopened screen and the saved preset can be compared with it.
        float[] bands = screen.getViewModel().state.getValue().getPreset().bands;

        // Back closes the dialog, the EQ screen's view with it; it opens again with the moved band
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("equalizer")).requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is gone, so the next open builds a new screen from the stored state.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("equalizer"));
        screen = openEqualizer(activity);
        assertArrayEquals(bands, screen.getBinding().eqTuneView.values, 0f);

        screen.savePreset("Mine", screen.getViewModel().state.getValue().getPreset());
        shadowOf(Looper.getMainLooper()).idle();
        screen.savePreset("Mine", screen.getViewModel().state.getValue().getPreset()); // now a user preset: no second name

        // A second activity shows that the saved preset comes back from storage and not from the
        // closed screen.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EQSettingsFragment reopened = openEqualizer(again);
        EqPreset shown = (EqPreset) reopened.getBinding().presetSpinner.getSelectedItem();
        assertEquals("Mine", shown.name);
        assertTrue(shown.userPreset);
        assertArrayEquals(bands, reopened.getBinding().eqTuneView.values, 0f);
        // The user preset is the last spinner entry, placed after the built-in ones.
        assertEquals(PresetStorage.getPresets().size() - 1, reopened.getBinding().presetSpinner.getSelectedItemPosition());

        reopened.savePreset("Mine", shown); // saving a user preset under its own name adds no second entry
        assertEquals(1, Collections.frequency(PresetStorage.getUserPresetNames(), "Mine"));
    }

    @Test
    public void bandValuesStayWithinPlusMinusOneAndOnlyChangesAreSent() {
        EQTuneView view = new EQTuneView(RuntimeEnvironment.getApplication());
        List<float[]> sent = new ArrayList<>();
        view.setValuesChangeListener(values -> sent.add(values));
        view.setBandValue(2, 3f);
        view.setBandValue(2, 1f);
        assertEquals(1, sent.size());
        assertEquals(1f, sent.get(0)[2], 0f);
    }

    @Test
    public void valuesSetBeforeAStreamReachItWhenAttachedAndTheCompressorOffsetsTheBands() {
        Equalizer equalizer = new Equalizer();
        // With the compressor off, a band gain of 6 is read back without any offset.
        equalizer.setUseCompressor(false);
        equalizer.setBandGain(3, 6f);
        int channel = openChannel();
        // The gain that was set before any channel existed is applied when the channel is
        // attached.
        equalizer.attachChannel(channel);
        assertEquals(6f, bandGain(channel, 3), 0.001f);

        equalizer.setUseCompressor(true);
        equalizer.setUseCompressor(true); // staying on keeps the compressor and its offset
        // With the compressor on, band 3 reads 6.08, an offset of 0.08 over the set 6. Enabling it
        // twice would give 6.16 if the offset were added again.
        assertEquals(6.08f, bandGain(channel, 3), 0.001f);
    }
}
