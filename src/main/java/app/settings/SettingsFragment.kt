/*
 * Builds the settings screen and keeps it in step with shared preference changes, which
 * onSharedPreferenceChanged routes to updatePreference. The colors preset list offers Custom plus
 * one entry per preset. When a preset is chosen, updatePreference resets the stored choice to
 * Custom and applyPreset writes that preset's six color values. The pro-only reset lambda removes
 * the same six keys. After either path, the activity's updateColors is called. Registration of the
 * listener in T0 is paired with unregistration in O0.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import ads.AdsHelper
import com.garrorel.animeradio.RadioActivity
import com.garrorel.animeradio.data.ColorsPreset
import com.garrorel.animeradio.data.RadioList
import preferences.PreferencesProvider
import res.ColorRes
import res.PreferencesXmlRes
import res.StringRes
import app.image.AppUtils

@SuppressLint("UnsafeOptInUsageError")
class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Z1().p("AnimeRadio")
        V1(PreferencesXmlRes.preferences)
    }

    /**
     * A preset's array position sets its list value: index i is offered as value i+1, because 0 is
     * reserved for Custom, so Record at index 4 appears as "5".
     */
    private val presets = arrayOf(
        ColorsPreset("Rock", 0xFF77B1D1.toInt(), 0xFFFFCC8A.toInt(), 0xFFFFCC8A.toInt(), 0xFF151515.toInt(), 0xFF77B1D1.toInt(), 0xFF0E0E0E.toInt()),
        ColorsPreset("Jazz", 0xFFD6AE7E.toInt(), 0xFFA4DBF5.toInt(), 0xFFA4DBF5.toInt(), 0xFF212121.toInt(), 0xFFD6AE7E.toInt(), 0xFF0E0E0E.toInt()),
        ColorsPreset("Classical", 0xFFEACD91.toInt(), 0xFFB1BCCD.toInt(), 0xFFB1BCCD.toInt(), 0xFF212121.toInt(), 0xFFEACD91.toInt(), 0xFF0E0E0E.toInt()),
        ColorsPreset("Chill Out", 0xFF76CFB2.toInt(), 0xFFFFD67F.toInt(), 0xFFFFD67F.toInt(), 0xFF212121.toInt(), 0xFF76CFB2.toInt(), 0xFF0E0E0E.toInt()),
        ColorsPreset("Record", 0xFF6CC7D3.toInt(), 0xFF9EBE11.toInt(), 0xFF9EBE11.toInt(), 0xFF151515.toInt(), 0xFF6CC7D3.toInt(), 0xFF0E0E0E.toInt()),
        ColorsPreset("Anime", 0xFF85C9D6.toInt(), 0xFFDF8BAF.toInt(), 0xFFDF8BAF.toInt(), 0xFF151515.toInt(), 0xFF85C9D6.toInt(), 0xFF0E0E0E.toInt()))

    override fun s0(bundle: Bundle?) {
        super.s0(bundle)

        s()!!.setTitle(StringRes.settingsTitle)
        c0()!!.setBackgroundColor(S().getColor(ColorRes.settingsBackground))

        val preset = b("pref_colors_preset") as ListPreference
        // Both arrays get presets.size + 1 slots (7 here), and the inclusive loop below fills
        // every one, so no null entries reach the list.
        val entries = arrayOfNulls<CharSequence>(presets.size + 1)
        val entryValues = arrayOfNulls<CharSequence>(presets.size + 1)
        // Entry 0 keeps the custom colors, the others map to presets
        for(i in 0..presets.size) {
            entryValues[i] = i.toString()
            entries[i] = if(i == 0) "Custom" else presets[i-1].name
        }
        preset.k1(entries)
        preset.l1(entryValues)

        // The reset lambda removes rather than rewrites the six color keys that applyPreset sets,
        // so later reads of those keys get their default values.
        if(getRadioActivity().isProVersion()) {
            b("pref_colors_preset")!!.C0(true)
            b("pro_settings")!!.C0(true)
            b("pro_themes")!!.C0(true)
            b("reset_colors")!!.J0 {
                val editor = PreferencesProvider.getPreferences().edit()
                editor.remove("pref_color_control_icons")
                editor.remove("pref_colorAccent")
                editor.remove("pref_color_toolbar_icons")
                editor.remove("pref_color_controls_bg")
                editor.remove("pref_color_station_name")
                editor.remove("pref_color_main_bg")
                // apply() updates the in-memory preferences at once, so updateColors below already
                // sees the removed keys.
                editor.apply()
                getRadioActivity().updateColors()

                true
            }
        }

        b("pref_remove_user_stations")!!.J0 {
            showClearStationsDialog()
            return@J0 true
        }

        // true is passed only when AdsHelper allows ads preferences and the app is not the pro
        // version.
        b("ads_preferences")!!.R0(AdsHelper.canShowAdsPreferences(s()!!) && !getRadioActivity().isProVersion())
        b("ads_preferences")!!.J0 {
            getRadioActivity().showAdsPreferences(true)
            return@J0 true
        }
    }

    override fun y0(savedInstanceState: Bundle?) {
        super.y0(savedInstanceState)
    }

    override fun T0() {
        super.T0()

        a2().R()!!.registerOnSharedPreferenceChangeListener(this)
        // The listener only reports later changes, so the proxy entry is refreshed here for the
        // value already stored.
        updatePreference("proxy_server")
    }

    override fun O0() {
        super.O0()
        a2().R()!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // key can be null, and then neither branch of updatePreference matches.
        updatePreference(key)
    }

    private fun showClearStationsDialog() {
        // The confirm callback ignores both of its arguments and clears the user stations.
        AppUtils.showConfirmDialog(z(), StringRes.removeUserStationsTitle, StringRes.removeUserStationsMessage) { _, _ ->
            RadioList.getInstance().clearUserStations()
        }
    }

    /**
     * presetIdx is a zero-based index into presets; the caller subtracts 1 from the stored list
     * value.
     */
    private fun applyPreset(presetIdx: Int) {
        val editor = PreferencesProvider.getPreferences().edit()
        editor.putInt("pref_color_control_icons", presets[presetIdx].controlsIcons)
        editor.putInt("pref_colorAccent", presets[presetIdx].accent)
        editor.putInt("pref_color_toolbar_icons", presets[presetIdx].toolbarIcons)
        editor.putInt("pref_color_controls_bg", presets[presetIdx].controlsBg)
        editor.putInt("pref_color_station_name", presets[presetIdx].stationName)
        editor.putInt("pref_color_main_bg", presets[presetIdx].mainBg)
        editor.apply()
        getRadioActivity().updateColors()
    }

    private fun getRadioActivity(): RadioActivity {
        // The cast throws if the host activity is not a RadioActivity.
        return s() as RadioActivity
    }

    private fun updatePreference(key: String?) {
        if(key == "proxy_server") {
            b("proxy_server")?.let {
                if(it is EditTextPreference) {
                    // Trimming drops every character up to and including the space, so a value
                    // such as "  " counts as empty and gets proxyNotSet, while a non-empty value
                    // is passed to N0 untrimmed.
                    val text = it.f1()!!.trim { ch -> ch <= ' ' }
                    if(text.isNotEmpty()) {
                        it.N0(it.f1())
                    } else {
                        it.M0(StringRes.proxyNotSet)
                    }
                }
            }
        }

        // A chosen preset is applied once, then the selection goes back to custom
        if(key == "pref_colors_preset") {
            val presetId = PreferencesProvider.getPreferences().getString("pref_colors_preset", "0")!!.toInt()
            if(presetId > 0) {
                // Writing "0" fires this listener again with the same key, but presetId is then 0,
                // so nothing further happens. For example, a stored "3" is reset to "0" and
                // applyPreset(2) applies Classical.
                PreferencesProvider.getPreferences().edit().putString("pref_colors_preset", "0").apply()
                applyPreset(presetId - 1)
            }
        }
    }
}
