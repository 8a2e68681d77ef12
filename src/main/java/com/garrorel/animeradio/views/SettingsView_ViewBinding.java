/*
 * Connects SettingsView's annotated fields and handlers to views found under a source view. Each
 * required view is looked up by id and cast, and the checkbox, spinner and button listeners
 * forward to the matching SettingsView methods. Views that carry listeners are kept in fields so
 * unbind can detach them. Constructing the binding binds the view, and unbind may be called only
 * once, clearing every field and listener.
 */
package com.garrorel.animeradio.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorel.animeradio.base.R;

public class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View useProxyView;
  private View equalizerView;
  private View presetsView;
  private View resetView;

  @UiThread
  public SettingsView_ViewBinding(SettingsView target) {
    // Uses the SettingsView itself as the root for every lookup.
    this(target, target);
  }

  @UiThread
  public SettingsView_ViewBinding(final SettingsView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, and the description string names
    // the field or method in that error.
    target.etProxyServer = Utils.findRequiredViewAsType(source, R.id.etProxyServer, "field 'etProxyServer'", EditText.class);
    View view;
    // One lookup serves both the field and the handler, and castView checks the type for the
    // field.
    view = Utils.findRequiredView(source, R.id.cbUseProxy, "field 'cbUseProxy' and method 'onUseProxyChecked'");
    target.cbUseProxy = Utils.castView(view, R.id.cbUseProxy, "field 'cbUseProxy'", CheckBox.class);
    useProxyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the CompoundButton to CheckBox for the first parameter of
          // onUseProxyChecked.
          target.onUseProxyChecked(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onUseProxyChecked", 0), p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.cbEqualizer, "field 'cbEqualizer' and method 'onEqualizerChecked'");
    target.cbEqualizer = Utils.castView(view, R.id.cbEqualizer, "field 'cbEqualizer'", CheckBox.class);
    equalizerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onEqualizerChecked(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onEqualizerChecked", 0), p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.spEQPresets, "field 'spEQPresets' and method 'eqItemSelected'");
    target.spEQPresets = Utils.castView(view, R.id.spEQPresets, "field 'spEQPresets'", Spinner.class);
    presetsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is forwarded, and the row view and id are dropped. Nothing happens
          // when the selection is cleared.
          target.eqItemSelected(Utils.<Spinner>castParam(p0, "onItemSelected", 0, "eqItemSelected", 0), p2);
        }

        @Override
        public void onNothingSelected(AdapterView<?> p0) {

        }
      });
    target.sbPreamp = Utils.findRequiredViewAsType(source, R.id.sbPreamp, "field 'sbPreamp'", SeekBar.class);
    target.eqPanel = Utils.findRequiredView(source, R.id.eqPanel, "field 'eqPanel'");
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'onResetClick'");
    resetView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // on reset runs onResetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    // SettingsView relies on this order: index 0 is sb32 and index 9 is sb16000.
    target.sbEqualizer = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sb32, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb64, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb125, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb250, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb500, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb1000, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb2000, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb4000, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb8000, "field 'sbEqualizer'", SeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.sb16000, "field 'sbEqualizer'", SeekBar.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Fields are nulled so SettingsView no longer holds the views. Then each listener is removed
    // so the views no longer call into SettingsView.
    target.etProxyServer = null;
    target.cbUseProxy = null;
    target.cbEqualizer = null;
    target.spEQPresets = null;
    target.sbPreamp = null;
    target.eqPanel = null;
    target.sbEqualizer = null;

    ((CompoundButton) useProxyView).setOnCheckedChangeListener(null);
    useProxyView = null;
    ((CompoundButton) equalizerView).setOnCheckedChangeListener(null);
    equalizerView = null;
    ((AdapterView<?>) presetsView).setOnItemSelectedListener(null);
    presetsView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
