/*
 * Builds the list the equalizer offers: the built-in presets with their translated names and ten
 * band levels each, followed by the user's presets. User presets are read back as Prefs wrote
 * them, a newline-separated name list plus one comma-separated float string per name.
 */
package radio.presets

import com.garrorel.radioapp.MyApp
import com.garrorel.recordradio.R
import radio.equalizer.EqPreset
import radio.prefs.Prefs

/**
 * The equalizer presets: Manual first (the bands as the user set them), then the built-in ones, then the
 * user's, each stored under "user_presets_" + its name.
 */
object PresetStorage {
    /**
     * Each pair is a string resource and ten band levels; the order here is the order of the
     * returned list, and Manual and Flat both start at zero on every band.
     */
    private val BUILT_IN = listOf(
        R.string.eq_preset_manual to floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
        R.string.eq_preset_flat to floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
        R.string.eq_preset_acoustic to floatArrayOf(0.18f, 0.18f, 0.11f, 0.01f, 0.08f, 0.05f, 0.13f, 0.17f, 0.16f, 0.07f),
        R.string.eq_preset_bass_boost to floatArrayOf(0.24f, 0.17f, 0.1f, 0.06f, 0f, 0f, 0f, 0f, 0f, 0f),
        R.string.eq_preset_bass_reduce to floatArrayOf(-0.22f, -0.18f, -0.12f, -0.07f, 0f, 0f, 0f, 0f, 0f, 0f),
        R.string.eq_preset_classical to floatArrayOf(0.19f, 0.15f, 0.08f, 0.07f, -0.08f, -0.06f, 0f, 0.09f, 0.12f, 0.14f),
        R.string.eq_preset_dance to floatArrayOf(0.13f, 0.29f, 0.2f, 0.01f, 0.08f, 0.12f, 0.2f, 0.13f, 0.06f, 0f),
        R.string.eq_preset_deep to floatArrayOf(0.19f, 0.15f, 0.06f, 0.01f, 0.17f, 0.09f, 0.03f, -0.1f, -0.19f, -0.21f),
        R.string.eq_preset_electronic to floatArrayOf(0.13f, 0.15f, 0.06f, -0.04f, -0.13f, 0.09f, 0f, 0.04f, 0.15f, 0.19f),
        R.string.eq_preset_hiphop to floatArrayOf(0.19f, 0.17f, 0.03f, 0.09f, -0.09f, -0.09f, 0.06f, -0.06f, 0.08f, 0.17f),
        R.string.eq_preset_jazz to floatArrayOf(0.16f, 0.11f, 0.02f, 0.08f, -0.06f, -0.07f, 0f, 0.05f, 0.1f, 0.16f),
        R.string.eq_preset_latin to floatArrayOf(0.21f, 0.11f, 0f, 0.03f, -0.06f, -0.07f, -0.06f, 0f, 0.1f, 0.16f),
        R.string.eq_preset_loudness to floatArrayOf(0.27f, 0.23f, 0f, 0f, -0.12f, 0f, -0.06f, -0.25f, 0.25f, 0.04f),
        R.string.eq_preset_lounge to floatArrayOf(-0.18f, -0.09f, 0f, 0.04f, 0.17f, 0.1f, 0f, -0.09f, 0.09f, 0.04f),
        R.string.eq_preset_piano to floatArrayOf(0.12f, 0.06f, 0f, 0.07f, 0.11f, 0.05f, 0.12f, 0.15f, 0.08f, 0.14f),
        R.string.eq_preset_pop to floatArrayOf(-0.1f, -0.06f, 0f, 0.07f, 0.15f, 0.17f, 0.08f, 0f, -0.06f, -0.1f),
        R.string.eq_preset_rnb to floatArrayOf(0.09f, 0.3f, 0.23f, 0.04f, -0.09f, -0.06f, 0.06f, 0.1f, 0.12f, 0.15f),
        R.string.eq_preset_rock to floatArrayOf(0.21f, 0.18f, 0.13f, 0.04f, -0.03f, -0.09f, 0f, 0.07f, 0.15f, 0.23f),
        R.string.eq_preset_treble_booster to floatArrayOf(0f, 0f, 0f, 0f, 0f, 0.05f, 0.12f, 0.18f, 0.22f, 0.26f),
        R.string.eq_preset_treble_reduce to floatArrayOf(0f, 0f, 0f, 0f, 0f, -0.05f, -0.12f, -0.18f, -0.22f, -0.26f),
        R.string.eq_preset_vocal_booster to floatArrayOf(-0.07f, -0.13f, -0.16f, 0.03f, 0.15f, 0.19f, 0.12f, 0.03f, -0.02f, -0.08f)
    )

    /** As Prefs.saveUserPresetNames wrote them, in saving order. */
    @JvmStatic
    fun getUserPresetNames(): List<String> =
        Prefs.preferences.getString("user_presets_names", "")!!.split("\n").filter { it.isNotEmpty() }

    /**
     * Returns a fresh list on every call, so callers may add to or edit it.
     */
    @JvmStatic
    fun getPresets(): ArrayList<EqPreset> {
        val context = MyApp.getContext()
        // Bands are copied so that editing a returned preset cannot change BUILT_IN for later
        // calls.
        val presets = BUILT_IN.mapTo(ArrayList()) { (name, bands) -> EqPreset(context.getString(name), bands.copyOf(), false) }
        // distinct keeps the first of a repeated name, so a name saved twice gives one preset; a
        // name whose key is unset is skipped, while an empty stored string gives a preset with no
        // bands.
        for (name in getUserPresetNames().distinct()) {
            val bands = Prefs.getFloatArray(Prefs.INSTANCE, "user_presets_$name") ?: continue
            // The third argument is true for these and false for every built-in preset.
            presets.add(EqPreset(name, bands, true))
        }
        return presets
    }
}
