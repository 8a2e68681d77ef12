package radio.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.garrorel.radioapp.ui.settings.SettingsActivity
import com.garrorel.recordradio.R
import radio.prefs.Prefs

/** The settings screen that SettingsActivity hosts: the program's preferences (R.xml.preferences). */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The screen reads and writes the app's preferences, the object that the code reads them from.
        preferenceManager.preferenceDataStore = object : PreferenceDataStore() {
            override fun putString(key: String, value: String?) = Prefs.preferences.edit().putString(key, value).apply()
            override fun putInt(key: String, value: Int) = Prefs.preferences.edit().putInt(key, value).apply()
            override fun putBoolean(key: String, value: Boolean) = Prefs.preferences.edit().putBoolean(key, value).apply()
            override fun getString(key: String, defValue: String?) = Prefs.preferences.getString(key, defValue)
            override fun getInt(key: String, defValue: Int) = Prefs.preferences.getInt(key, defValue)
            override fun getBoolean(key: String, defValue: Boolean) = Prefs.preferences.getBoolean(key, defValue)
        }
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
