/*
 * Input flows one way and output the other. The spinner, the buttons, the band view and the
 * sliders call the view model's setters, and a collector of viewModel.state redraws every control
 * through show. A second loop calls updateHandle once a second. Both launched coroutines end with
 * the scope they run in.
 */
package radio.ba

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.garrorel.radioapp.ui.common.views.ValueSeekView
import com.garrorel.radioapp.ui.eq.EQSettingsFragment
import com.garrorel.recordradio.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import radio.eqsettings.EqSettingsState

/**
 * The EQ screen's wiring, launched by EQSettingsFragment.onViewCreated: the presets spinner with previous, next and
 * save, the bands, the volume and balance sliders, all following the view model's state, and the spectrum of the
 * playing stream. The number is the case of this body; this one is the only case.
 */
class EqSettingsCoroutine(private val fragment: EQSettingsFragment, completion: Continuation<*>?, case: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Does not suspend. It sets up the listeners, launches the two coroutines and returns Unit at
     * once.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val binding = fragment.binding
        val viewModel = fragment.getViewModel()
        val adapter = fragment.lazyAdapter.value
        binding.presetSpinner.adapter = adapter
        binding.presetSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Manual (position 0) keeps the bands as they are.
                val preset = adapter.getItem(position) ?: return
                // Selecting the preset the state already holds does nothing, so setSelection in
                // show does not loop back into selectPreset.
                if (position > 0 && preset.name != viewModel.state.value.preset.name) viewModel.selectPreset(preset)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnPrevPreset.setOnClickListener { fragment.cyclePreset(-1) }
        binding.btnNextPreset.setOnClickListener { fragment.cyclePreset(1) }
        binding.btnSavePreset.setOnClickListener {
            val input = EditText(fragment.requireContext())
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.eq_save_preset_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = input.text.toString().trim()
                    // A blank name is dropped. Otherwise the preset currently in the state is
                    // saved under the trimmed name.
                    if (name.isNotEmpty()) fragment.savePreset(name, viewModel.state.value.preset)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        binding.eqTuneView.setValuesChangeListener { bands -> viewModel.setBands(bands) }
        binding.seekVolume.maxValue = 100
        binding.seekVolume.setTextTransformer { "$it%" }
        binding.seekVolume.setOnSeekListener { viewModel.setVolume(it) }
        binding.seekBalance.maxValue = 200
        // Slider 0..200 maps to balance -100..100. For example, 70 shows "L 30", 130 shows "R 30"
        // and 100 shows "0".
        binding.seekBalance.setTextTransformer { (it - 100).let { b -> if (b < 0) "L ${-b}" else if (b > 0) "R $b" else "0" } }
        // The same offset applies on write, so slider 130 sets a balance of 30.
        binding.seekBalance.setOnSeekListener { viewModel.setBalance(it - 100) }
        scope.launch { viewModel.state.collect { show(it) } }
        scope.launch {
            // Runs until the scope is cancelled, with delay as the cancellation point.
            while (true) {
                viewModel.updateHandle()
                delay(1000)
            }
        }
        return Unit
    }

    private fun show(state: EqSettingsState) {
        // State can arrive after the view is destroyed. With no view, the binding is never
        // touched.
        val binding = fragment.view?.let { fragment.binding } ?: return
        val adapter = fragment.lazyAdapter.value
        // The adapter is refilled only when the preset names differ in content or order, so a
        // change to the bands alone keeps the list as it is.
        if ((0 until adapter.count).map { adapter.getItem(it)!!.name } != state.presets.map { it.name }) {
            adapter.clear()
            adapter.addAll(state.presets)
        }
        // A preset name missing from the list falls back to position 0. Selection is set only when
        // it differs, which avoids a redundant listener call.
        val position = state.presets.indexOfFirst { it.name == state.preset.name }.coerceAtLeast(0)
        if (binding.presetSpinner.selectedItemPosition != position) binding.presetSpinner.setSelection(position)
        binding.eqTuneView.setValues(state.preset.bands)
        binding.eqTuneView.setHandle(state.handle)
        // The state holds these values as hundredths, so 150 becomes 1.5f for the view.
        binding.eqTuneView.setBandWidth(state.bandWidth / 100f)
        binding.eqTuneView.setLowShelf(state.lowShelf / 100f)
        binding.eqTuneView.setHighShelf(state.highShelf / 100f)
        ValueSeekView.setValue(binding.seekVolume, state.volume)
        // Balance -40 is shown as slider value 60.
        ValueSeekView.setValue(binding.seekBalance, state.balance + 100)
    }
}
