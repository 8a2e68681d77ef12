package radio.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.garrorel.radioapp.ui.settings.SettingsActivity
import com.garrorel.recordradio.R

/** The settings screen that SettingsActivity hosts: the program's preferences (R.xml.preferences). */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // The proxy shows its address, or "not set" while it is blank.
        findPreference<EditTextPreference>("proxy_server")?.summaryProvider =
            Preference.SummaryProvider<EditTextPreference> { preference ->
                preference.text?.trim()?.takeIf { it.isNotEmpty() } ?: getString(R.string.proxy_not_set)
            }
        // Turning sync on asks for the Drive authorization first; SettingsActivity.enableSync stores it on.
        findPreference<SwitchPreferenceCompat>("prefs_sync_google_enabled")?.setOnPreferenceChangeListener { pref, on ->
            if (on != true) return@setOnPreferenceChangeListener true
            (activity as SettingsActivity).requestAuthorization { (pref as SwitchPreferenceCompat).isChecked = true }
            false
        }
    }
}
