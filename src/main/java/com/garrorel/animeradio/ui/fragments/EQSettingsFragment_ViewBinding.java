/*
 * Binds an EQSettingsFragment to its layout's views through Butterknife and releases them again.
 * The constructor looks up each view by its ViewTagKeys id and assigns it to the matching fragment
 * field. It wires three kinds of callbacks: checked-change listeners on the two switches, an
 * item-selected listener on the presets spinner, and debounced click listeners on nine buttons,
 * all forwarding to fragment methods. unbind clears the fields, then removes each callback through
 * the views this binding saved, and may be called only once.
 */
package com.garrorel.animeradio.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorel.animeradio.views.EQTuneView;
import com.garrorel.animeradio.views.ValueSeekView;

import res.ViewTagKeys;

public class EQSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind checks it so that a second call is rejected.
   */
  private EQSettingsFragment target;

  /**
   * Saved so unbind can detach the listener once cbEqualizer is nulled. Each view* field plays the
   * same role for its control. viewBtnResetEQ is the only route back to its button, because the
   * fragment has no field for it.
   */
  private View viewCbEqualizer;

  private View viewCbCompressor;

  private View viewSpEQPresets;

  private View viewBtnSavePreset;

  private View viewBtnVolDown;

  private View viewBtnVolUp;

  private View viewBtnBalanceLeft;

  private View viewBtnBalanceRight;

  private View viewBtnResetBalance;

  private View viewBtnPrevPreset;

  private View viewBtnNextPreset;

  private View viewBtnResetEQ;

  /**
   * Views are looked up in source in this order. A missing id or a wrong class throws from Utils,
   * naming the field or method in the message, and a throw partway through leaves the earlier
   * fields already set.
   */
  public EQSettingsFragment_ViewBinding(final EQSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this one lookup serves both.
    // castView then requires a SwitchCompat.
    view = Utils.findRequiredView(source, ViewTagKeys.cbEqualizer, "field 'cbEqualizer' and method 'onEqualizerChecked'");
    target.cbEqualizer = Utils.castView(view, ViewTagKeys.cbEqualizer, "field 'cbEqualizer'", SwitchCompat.class);
    viewCbEqualizer = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Checked changes are not debounced. Every toggle, including a state change made through
      // setChecked from code, reaches onEqualizerChecked with the new state.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onEqualizerChecked(buttonView, isChecked);
      }
    });
    // Wired the same way as the equalizer switch, but forwarding to onCompressorChecked.
    view = Utils.findRequiredView(source, ViewTagKeys.cbCompressor, "field 'cbCompressor' and method 'onCompressorChecked'");
    target.cbCompressor = Utils.castView(view, ViewTagKeys.cbCompressor, "field 'cbCompressor'", SwitchCompat.class);
    viewCbCompressor = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCompressorChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.spEQPresets, "field 'spEQPresets' and method 'eqItemSelected'");
    target.spEQPresets = Utils.castView(view, ViewTagKeys.spEQPresets, "field 'spEQPresets'", Spinner.class);
    viewSpEQPresets = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // castParam checks that parent is a Spinner and throws, naming both methods, if it is not.
      // Only the spinner and the position reach the fragment; the selected view and id are
      // dropped.
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        target.eqItemSelected(Utils.castParam(parent, "onItemSelected", 0, "eqItemSelected", 0, Spinner.class), position);
      }

      // When the selection is lost, nothing in the fragment is called.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Seek bars and custom views that only need a field are assigned with a combined lookup and
    // cast. This binding sets no listeners on them.
    target.sbPreamp = Utils.findRequiredViewAsType(source, ViewTagKeys.sbPreamp, "field 'sbPreamp'", SeekBar.class);
    target.sbBandwidth = Utils.findRequiredViewAsType(source, ViewTagKeys.sbBandwidth, "field 'sbBandwidth'", SeekBar.class);
    target.seekVolumeView = Utils.findRequiredViewAsType(source, ViewTagKeys.seekVolumeView, "field 'seekVolumeView'", ValueSeekView.class);
    target.seekBalanceView = Utils.findRequiredViewAsType(source, ViewTagKeys.seekBalanceView, "field 'seekBalanceView'", ValueSeekView.class);
    target.eqTuneView = Utils.findRequiredViewAsType(source, ViewTagKeys.eqTuneView, "field 'eqTuneView'", EQTuneView.class);
    // The field and the handler share the name btnSavePreset. The handler takes no view argument.
    view = Utils.findRequiredView(source, ViewTagKeys.btnSavePreset, "field 'btnSavePreset' and method 'btnSavePreset'");
    target.btnSavePreset = Utils.castView(view, ViewTagKeys.btnSavePreset, "field 'btnSavePreset'", ImageButton.class);
    viewBtnSavePreset = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // any further debounced click, on this or another button, is dropped until the main thread
    // runs the re-enable it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSavePreset();
      }
    });
    target.sbLowShelf = Utils.findRequiredViewAsType(source, ViewTagKeys.sbLowShelf, "field 'sbLowShelf'", SeekBar.class);
    target.sbHighShelf = Utils.findRequiredViewAsType(source, ViewTagKeys.sbHighShelf, "field 'sbHighShelf'", SeekBar.class);
    // The volume and balance handlers take no arguments. Because of debouncing, several taps
    // inside one window produce one call, so fast taps may step fewer times than pressed.
    view = Utils.findRequiredView(source, ViewTagKeys.btnVolDown, "field 'btnVolDown' and method 'onBtnVolDownClick'");
    target.btnVolDown = Utils.castView(view, ViewTagKeys.btnVolDown, "field 'btnVolDown'", ImageButton.class);
    viewBtnVolDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolDownClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnVolUp, "field 'btnVolUp' and method 'onBtnVolUpClick'");
    target.btnVolUp = Utils.castView(view, ViewTagKeys.btnVolUp, "field 'btnVolUp'", ImageButton.class);
    viewBtnVolUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolUpClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnBalanceLeft, "field 'btnBalanceLeft' and method 'btnBalanceLeftClick'");
    target.btnBalanceLeft = Utils.castView(view, ViewTagKeys.btnBalanceLeft, "field 'btnBalanceLeft'", ImageButton.class);
    viewBtnBalanceLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBalanceLeftClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnBalanceRight, "field 'btnBalanceRight' and method 'btnBalanceRightClick'");
    target.btnBalanceRight = Utils.castView(view, ViewTagKeys.btnBalanceRight, "field 'btnBalanceRight'", ImageButton.class);
    viewBtnBalanceRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBalanceRightClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnResetBalance, "field 'btnResetBalance' and method 'btnResetBalanceClick'");
    target.btnResetBalance = Utils.castView(view, ViewTagKeys.btnResetBalance, "field 'btnResetBalance'", ImageButton.class);
    viewBtnResetBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnResetBalanceClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnPrevPreset, "field 'btnPrevPreset' and method 'onPrevPresetClick'");
    target.btnPrevPreset = Utils.castView(view, ViewTagKeys.btnPrevPreset, "field 'btnPrevPreset'", ImageButton.class);
    viewBtnPrevPreset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevPresetClick();
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnNextPreset, "field 'btnNextPreset' and method 'onNextPresetClick'");
    target.btnNextPreset = Utils.castView(view, ViewTagKeys.btnNextPreset, "field 'btnNextPreset'", ImageButton.class);
    viewBtnNextPreset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPresetClick();
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, ViewTagKeys.tvBalance, "field 'tvBalance'", TextView.class);
    // btnResetEQ has a click handler but no fragment field, so the view is neither cast nor
    // assigned, and the description names only the method.
    view = Utils.findRequiredView(source, ViewTagKeys.btnResetEQ, "method 'btnResetEQClick'");
    viewBtnResetEQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnResetEQClick();
      }
    });
  }

  @Override
  public void unbind() {
    EQSettingsFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    // The fields are nulled before the listeners are removed, and the saved view* references keep
    // the views reachable for that second step. The switches and the spinner must be cast back to
    // CompoundButton and AdapterView to clear their listener types.
    target.cbEqualizer = null;
    target.cbCompressor = null;
    target.spEQPresets = null;
    target.sbPreamp = null;
    target.sbBandwidth = null;
    target.seekVolumeView = null;
    target.seekBalanceView = null;
    target.eqTuneView = null;
    target.btnSavePreset = null;
    target.sbLowShelf = null;
    target.sbHighShelf = null;
    target.btnVolDown = null;
    target.btnVolUp = null;
    target.btnBalanceLeft = null;
    target.btnBalanceRight = null;
    target.btnResetBalance = null;
    target.btnPrevPreset = null;
    target.btnNextPreset = null;
    target.tvBalance = null;

    ((CompoundButton) viewCbEqualizer).setOnCheckedChangeListener(null);
    viewCbEqualizer = null;
    ((CompoundButton) viewCbCompressor).setOnCheckedChangeListener(null);
    viewCbCompressor = null;
    ((AdapterView<?>) viewSpEQPresets).setOnItemSelectedListener(null);
    viewSpEQPresets = null;
    // Each listener captures the fragment through target, so detaching it stops the views from
    // keeping the fragment reachable.
    viewBtnSavePreset.setOnClickListener(null);
    viewBtnSavePreset = null;
    viewBtnVolDown.setOnClickListener(null);
    viewBtnVolDown = null;
    viewBtnVolUp.setOnClickListener(null);
    viewBtnVolUp = null;
    viewBtnBalanceLeft.setOnClickListener(null);
    viewBtnBalanceLeft = null;
    viewBtnBalanceRight.setOnClickListener(null);
    viewBtnBalanceRight = null;
    viewBtnResetBalance.setOnClickListener(null);
    viewBtnResetBalance = null;
    viewBtnPrevPreset.setOnClickListener(null);
    viewBtnPrevPreset = null;
    viewBtnNextPreset.setOnClickListener(null);
    viewBtnNextPreset = null;
    // viewBtnResetEQ is the only reference to this button, since the fragment has no field for it
    // that could be cleared above.
    viewBtnResetEQ.setOnClickListener(null);
    viewBtnResetEQ = null;
  }
}
