package com.garrorel.radioapp.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.garrorel.recordradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import radio.prefs.Prefs;
import radio.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsOpenShowTheirPreferencesAndStoreChangesWhereTheCodeReadsThem() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        assertNotNull(fragment);
        assertTrue(fragment.getListView().getAdapter().getItemCount() > 20);

        SwitchPreferenceCompat resume = fragment.findPreference("pref_resume_on_start");
        boolean before = Prefs.preferences.getBoolean("pref_resume_on_start", false);
        resume.performClick();
        assertEquals(!before, Prefs.preferences.getBoolean("pref_resume_on_start", false));
        SeekBarPreference duck = fragment.findPreference("pref_audio_duck_level");
        duck.setValue(20);
        assertEquals(20, Prefs.preferences.getInt("pref_audio_duck_level", 50));
        assertEquals(activity.getString(R.string.proxy_not_set), fragment.findPreference("proxy_server").getSummary());

        assertTrue(activity.onNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
