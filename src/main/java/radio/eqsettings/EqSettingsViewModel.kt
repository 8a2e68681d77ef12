package radio.eqsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import radio.equalizer.EqPreset
import radio.presets.PresetStorage

/** The EQ screen's state. Every new state is stored and applied to the effects (EqEffects). */
class EqSettingsViewModel : ViewModel() {
    @JvmField
    val state = MutableStateFlow(EqSettingsState.load())

    init {
        viewModelScope.launch {
            state.collect {
                it.save()
                EqEffects.apply(it)
            }
        }
    }

    fun getPresetList(): ArrayList<EqPreset> = PresetStorage.getPresets()

    /** Bands moved by the user: the screen turns to Manual (the first preset) with them. */
    fun setBands(bands: FloatArray) = state.update { it.copy(preset = EqPreset(it.presets[0].name, bands, false)) }

    fun selectPreset(preset: EqPreset) = state.update { it.copy(preset = EqPreset(preset.name, preset.bands.copyOf(), preset.userPreset)) }

    fun setVolume(percent: Int) = state.update { it.copy(volume = percent, volumeLevel = percent / 100f) }

    fun setBalance(balance: Int) = state.update { it.copy(balance = balance) }

    /** Follows the playing stream for the spectrum. */
    fun updateHandle() = state.update { it.copy(handle = EqEffects.channel) }
}
