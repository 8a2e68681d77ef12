package radio.eqsettings

import audio.Equalizer
import radio.equalizer.EqPreset
import radio.presets.PresetStorage
import radio.prefs.Prefs

/**
 * What the EQ screen shows and the effects apply. The sliders are in percent: volume 0..100, balance -100 (left) ..
 * 100 (right), preamp and bandWidth 0..100, the shelves -100..100. volumeLevel is the stored volume (0..1) that
 * playback reads as pref_eq_volume; handle is the playing channel whose spectrum is drawn (0 for none).
 */
data class EqSettingsState(
    val volume: Int,
    val balance: Int,
    val useEQ: Boolean,
    val useCompressor: Boolean,
    val preamp: Int,
    val lowShelf: Int,
    val highShelf: Int,
    val bandWidth: Int,
    val preset: EqPreset,
    val presets: ArrayList<EqPreset>,
    val handle: Int,
    val volumeLevel: Float
) {
    fun save() {
        Prefs.preferences.edit()
            .putFloat("pref_eq_volume", volumeLevel)
            .putFloat("pref_eq_balance", balance / 100f)
            .putBoolean("pref_eq_enabled", useEQ)
            .putBoolean("pref_compressor_enabled", useCompressor)
            .putFloat("pref_eq_preamp", preamp / 100f)
            .putFloat("pref_eq_low_shelf", lowShelf / 100f)
            .putFloat("pref_eq_high_shelf", highShelf / 100f)
            .putFloat("pref_eq_bandwidth", bandWidth / 100f)
            .putString("pref_selected_eq", preset.name)
            .putBoolean("pref_selected_eq_user", preset.userPreset)
            .apply()
        Prefs.putFloatArray(Prefs.INSTANCE, "pref_eq_bands", preset.bands)
    }

    /** Band values -1..1 give gains of ±15 dB (Equalizer.applyPreset), the shelves likewise. */
    fun applyTo(equalizer: Equalizer, preamp: audio.Preamp) {
        equalizer.setEqVolume(volumeLevel)
        equalizer.setBalance(balance / 100f)
        equalizer.setUseCompressor(useCompressor)
        equalizer.setUseEqualizer(useEQ)
        equalizer.setEqBandwidth(bandWidth / 100f)
        equalizer.setLowShelf(lowShelf / 100f)
        equalizer.setHighShelf(highShelf / 100f)
        equalizer.applyPreset(preset)
        preamp.setPreampGain(this.preamp / 100f)
    }

    companion object {
        /** The stored settings; Manual with flat bands at first. */
        @JvmStatic
        fun load(): EqSettingsState {
            val prefs = Prefs.preferences
            val presets = PresetStorage.getPresets()
            val bands = Prefs.getFloatArray(Prefs.INSTANCE, "pref_eq_bands")?.takeIf { it.size == Equalizer.BAND_COUNT }
                ?: FloatArray(Equalizer.BAND_COUNT)
            val name = prefs.getString("pref_selected_eq", null) ?: presets[0].name
            val volume = prefs.getFloat("pref_eq_volume", 1f)
            return EqSettingsState(
                Math.round(volume * 100),
                Math.round(prefs.getFloat("pref_eq_balance", 0f) * 100),
                prefs.getBoolean("pref_eq_enabled", true),
                prefs.getBoolean("pref_compressor_enabled", false),
                Math.round(prefs.getFloat("pref_eq_preamp", 0f) * 100),
                Math.round(prefs.getFloat("pref_eq_low_shelf", 0f) * 100),
                Math.round(prefs.getFloat("pref_eq_high_shelf", 0f) * 100),
                Math.round(prefs.getFloat("pref_eq_bandwidth", 0.5f) * 100),
                EqPreset(name, bands, prefs.getBoolean("pref_selected_eq_user", false)),
                presets,
                EqEffects.channel,
                volume
            )
        }
    }
}
