package radio.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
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
    }
}
