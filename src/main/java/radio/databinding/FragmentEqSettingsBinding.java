/*
 * Binds fragment_eq_settings by casting the root to LinearLayout and looking up its seven child
 * views by id once. The final fields then hold those same view objects for as long as the binding
 * lives, so the EQ screen reaches them without further lookups.
 */
package radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garrorel.radioapp.ui.common.views.EQTuneView;
import com.garrorel.radioapp.ui.common.views.ValueSeekView;
import com.garrorel.recordradio.R;

/** Binding for fragment_eq_settings: the preset row, the bands and the volume and balance sliders. */
public final class FragmentEqSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Spinner presetSpinner;
    @NonNull
    public final Button btnPrevPreset;
    @NonNull
    public final Button btnNextPreset;
    @NonNull
    public final Button btnSavePreset;
    @NonNull
    public final EQTuneView eqTuneView;
    @NonNull
    public final ValueSeekView seekVolume;
    @NonNull
    public final ValueSeekView seekBalance;

    private FragmentEqSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, so the views need not be direct
        // children of the LinearLayout.
        presetSpinner = rootView.findViewById(R.id.presetSpinner);
        btnPrevPreset = rootView.findViewById(R.id.btnPrevPreset);
        btnNextPreset = rootView.findViewById(R.id.btnNextPreset);
        btnSavePreset = rootView.findViewById(R.id.btnSavePreset);
        eqTuneView = rootView.findViewById(R.id.eqTuneView);
        seekVolume = rootView.findViewById(R.id.seekVolume);
        seekBalance = rootView.findViewById(R.id.seekBalance);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEqSettingsBinding bind(@NonNull View rootView) {
        // A root of any other type throws ClassCastException here, before any lookup runs.
        return new FragmentEqSettingsBinding((LinearLayout) rootView);
    }
}
