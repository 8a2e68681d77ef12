package com.garrorel.radioapp.ui.eq;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

import radio.a2.w;
import radio.aa.p;
import radio.aa.q;
import radio.aa.r;
import radio.ba.h;
import radio.ba.i;
import radio.base.BaseFragment;
import radio.databinding.FragmentEqSettingsBinding;
import radio.equalizer.EqPreset;
import radio.eqsettings.EqSettingsState;
import radio.eqsettings.EqSettingsViewModel;
import radio.hb.d;
import radio.jc.o;
import radio.jc.v;
import radio.presets.PresetStorage;
import radio.prefs.Prefs;
import radio.q1.q0;
import radio.qc.g;
import radio.ub.a;
import radio.ub.f;
import radio.ub.m;
import radio.vb.l;
import radio.vc.b0;
import radio.yc.o0;

public final class EQSettingsFragment extends BaseFragment {

    public int selectedPreset;
    public long lastUpdateTime;
    public final d bindingDelegate;
    public static final g[] delegatedProperties = {new o(EQSettingsFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentEqSettingsBinding;", 0)};
    public final m lazyAdapter;
    public final w viewModel;

    public EQSettingsFragment() {
        super(com.garrorel.recordradio.R.layout.fragment_eq_settings);
        this.bindingDelegate = new d(new p(1));
        q ownerProducer = new q(3, this);
        q key = new q(4, ownerProducer);
        f initializer = a.c(radio.ub.g.NONE, key);
        radio.jc.e viewModelClass = v.a(EqSettingsViewModel.class);
        viewModel = new w(viewModelClass, new r(initializer, 4), new i(this, initializer, 0), new r(initializer, 5));
        radio.a2.i initializer2 = new radio.a2.i(1, this);
        lazyAdapter = new m(initializer2);
    }

    @Override
    public final void onViewCreated(View view) {
        b0.s(q0.e(this), null, null, new h(this, null, 1), 3);
    }

    @Override
    public final void onDestroyView() {
    }

    public final FragmentEqSettingsBinding getBinding() {
        return (FragmentEqSettingsBinding) this.bindingDelegate.m(this, delegatedProperties[0]);
    }

    public final EqSettingsViewModel getViewModel() {
        return (EqSettingsViewModel) this.viewModel.getValue();
    }

    /**
     * Saves the preset's bands under the given name and makes it the current preset in the view
     * model state. The name is added to the saved name list unless the preset is already a user
     * preset with the same name ignoring case, so saving a non-user preset always adds an entry.
     */
    public final void savePreset(String name, EqPreset preset) {
        EqSettingsViewModel viewModel = getViewModel();
        boolean userPreset = preset.userPreset;
        if (!userPreset || !name.equalsIgnoreCase(preset.name)) {
            ArrayList presetNames = l.M0((Collection) PresetStorage.getUserPresetNames(), name);
            Prefs.saveUserPresetNames(Prefs.INSTANCE, presetNames);
        }
        float[] bands = preset.bands;
        // The key is the name appended to the prefix, e.g. "Rock" is stored under
        // "user_presets_Rock".
        Prefs.putFloatArray(Prefs.INSTANCE, "user_presets_".concat(name), bands);
        o0 stateFlow = viewModel.state;
        Object current;
        EqSettingsState updated;
        // Retry until the state is swapped without a concurrent change
        do {
            // The state and preset list are re-read on every pass, so a retried copy is always
            // built from the newest state.
            current = stateFlow.P();
            ArrayList presets = viewModel.getPresetList();
            float[] presetBands = preset.bands;
            // The new preset keeps the source preset's userPreset flag instead of forcing it on.
            updated = EqSettingsState.copy((EqSettingsState) current, 0, 0, false, false, 0, 0, 0, 0, new EqPreset(name, presetBands, userPreset), presets, 0, 0.0f, 3327);
        } while (!stateFlow.O(current, updated));
    }

    /**
     * Moves the spinner selection by step, never landing on position 0. With count 5: position 4
     * and step 1 gives 1, position 1 and step -1 gives 4, position 0 and step 1 gives 2.
     */
    public final void cyclePreset(int step) {
        int count = getBinding().presetSpinner.getCount();
        // With a single item only position 0 exists, so there is nothing to cycle to.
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
