/*
 * Equalizer settings screen whose view model, preset spinner adapter and view binding are each
 * created on first use. onViewCreated hands the screen's setup to a coroutine in the fragment's
 * lifecycle scope. savePreset writes a preset to Prefs and then publishes it as the current user
 * preset in the view model's state flow. cyclePreset steps the spinner selection for preset
 * next/previous controls.
 */
package com.garrorel.radioapp.ui.eq;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import radio.ba.EqSettingsCoroutine;
import radio.base.BaseFragment;
import radio.binding.ViewBindingDelegate;
import radio.databinding.FragmentEqSettingsBinding;
import radio.equalizer.EqPreset;
import radio.eqsettings.EqSettingsState;
import radio.eqsettings.EqSettingsViewModel;
import radio.presets.PresetStorage;
import radio.prefs.Prefs;

public final class EQSettingsFragment extends BaseFragment {

    public int selectedPreset;
    public long lastUpdateTime;
    public final ViewBindingDelegate<FragmentEqSettingsBinding> bindingDelegate;
    /**
     * Property reference passed as the key to the binding delegate's getValue in getBinding.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(EQSettingsFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentEqSettingsBinding;", 0)};
    public final Lazy<ArrayAdapter<EqPreset>> lazyAdapter;
    public final ViewModelLazy<EqSettingsViewModel> viewModel;

    public EQSettingsFragment() {
        super(com.garrorel.recordradio.R.layout.fragment_eq_settings);
        this.bindingDelegate = new ViewBindingDelegate<>(FragmentEqSettingsBinding::bind);
        // The view model is resolved on first getViewModel call from this fragment's store and
        // default factory.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(EqSettingsViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory);
        // The presets spinner's adapter
        lazyAdapter = LazyKt.lazy(() -> new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item));
    }

    @Override
    public final void onViewCreated(View view) {
        // The coroutine is tied to the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EqSettingsCoroutine(this, null, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final FragmentEqSettingsBinding getBinding() {
        return this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final EqSettingsViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    public final void savePreset(String name, EqPreset preset) {
        EqSettingsViewModel viewModel = getViewModel();
        boolean userPreset = preset.userPreset;
        // The name list is extended when a built-in preset is saved or a user preset is saved
        // under a new name; re-saving a user preset under its own name (any case) only overwrites
        // its bands below.
        if (!userPreset || !name.equalsIgnoreCase(preset.name)) {
            List<String> presetNames = CollectionsKt.plus(PresetStorage.getUserPresetNames(), name);
            Prefs.saveUserPresetNames(Prefs.INSTANCE, presetNames);
        }
        float[] bands = preset.bands;
        // Bands are stored under a per-name key, so a later save with the same name replaces the
        // earlier values.
        Prefs.putFloatArray(Prefs.INSTANCE, "user_presets_".concat(name), bands);
        MutableStateFlow<EqSettingsState> stateFlow = viewModel.state;
        EqSettingsState current;
        EqSettingsState updated;
        // Retry until the state is swapped without a concurrent change
        do {
            current = stateFlow.getValue();
            ArrayList<EqPreset> presets = viewModel.getPresetList();
            float[] presetBands = preset.bands;
            // The saved preset is a user preset now, whatever the source preset was.
            updated = current.copy(current.getVolume(), current.getBalance(), current.getUseEQ(), current.getUseCompressor(), current.getPreamp(), current.getLowShelf(), current.getHighShelf(), current.getBandWidth(), new EqPreset(name, presetBands, true), presets, current.getHandle(), current.getVolumeLevel());
        } while (!stateFlow.compareAndSet(current, updated));
    }

    /**
     * Step is added to the position; for example with count 5, selection 4 and step 1 it wraps to
     * 1, and selection 1 with step -1 wraps to 4.
     */
    public final void cyclePreset(int step) {
        int count = getBinding().presetSpinner.getCount();
        // With one item or none, the selection is left alone.
        if (count > 1) {
            int position = getBinding().presetSpinner.getSelectedItemPosition();
            if (position < 1) {
                position = 1;
            }
            // Position 0 is skipped; selection wraps around in both directions
            if (step <= 0 || position < count - 1) {
                if (step < 0 && position <= 1) {
                    position = count - 1;
                } else {
                    position += step;
                }
            } else {
                position = 1;
            }
            getBinding().presetSpinner.setSelection(position);
        }
    }
}
