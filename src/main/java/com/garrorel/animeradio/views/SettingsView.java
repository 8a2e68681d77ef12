/*
 * Settings panel that reads and writes the "AnimeRadio" shared preferences and applies playback
 * options as they change: reconnect attempts, music-stream volume, pause-on-unplug, proxy use and
 * address, and a ten-band equalizer with preamp and named presets. The constructor inflates the
 * layout and lets ButterKnife fill the annotated fields and hook up the checkbox, spinner and
 * reset handlers. Then bindUI restores each control from preferences. Equalizer values are always
 * stored as floats, and they are passed to the EQUpdateListener only while pref_eq_enabled is
 * true. For each control, attaching its listener before or after restoring its value decides
 * whether the restore is written back, as noted at each step.
 */
package com.garrorel.animeradio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.garrorel.animeradio.adapters.EQUpdateListener;
import com.garrorel.animeradio.data.EQPreset;
import com.garrorel.recordradio.R;
import com.garrorel.utils.LogHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingsView extends RelativeLayout{
    AudioManager audioManager;
    SharedPreferences prefs;

    /**
     * Receives band, preamp and on/off changes. Band and preamp calls are skipped while
     * pref_eq_enabled is false.
     */
    EQUpdateListener eqUpdateListener;

    @BindView(R.id.etProxyServer)       EditText etProxyServer;
    @BindView(R.id.cbUseProxy)                  CheckBox cbUseProxy;
    @BindView(R.id.cbEqualizer)                 CheckBox cbEqualizer;
    @BindView(R.id.spEQPresets)                 Spinner spEQPresets;
    @BindView(R.id.sbPreamp)                    SeekBar sbPreamp;
    @BindView(R.id.eqPanel)                     View eqPanel;

    /**
     * List order is band order. loadEQ reads pref_eq_param_i into the i-th bar, so it agrees with
     * the key eqChangeListener writes only if the i-th bar's tag is the string of i.
     */
    @BindViews({R.id.sb32, R.id.sb64, R.id.sb125, R.id.sb250, R.id.sb500, R.id.sb1000, R.id.sb2000, R.id.sb4000, R.id.sb8000, R.id.sb16000})
    List<SeekBar> sbEqualizer;

    /**
     * List index equals spinner position. createEQPresets fills it once, from the constructor
     * path.
     */
    ArrayList<EQPreset> presets = new ArrayList<>();

    /**
     * eqUpdateListener, prefs and audioManager must be set before bindUI, because restoring
     * controls there can fire the bound handlers that use them.
     */
    public SettingsView(Context context, EQUpdateListener eqUpdateListener) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(com.garrorel.animeradio.base.R.layout.settings_view, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, this);
        this.eqUpdateListener = eqUpdateListener;
        this.prefs = context.getSharedPreferences("AnimeRadio", Context.MODE_PRIVATE);
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        bindUI();
    }

    private void bindUI(){
        // The listener is attached before the stored value is restored. A restore that changes the
        // progress therefore runs onProgressChanged, which updates the label and stores the same
        // value again.
        SeekBar sb = (SeekBar) findViewById(com.garrorel.animeradio.base.R.id.sbReconnectAttempts);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                TextView tv = (TextView) findViewById(com.garrorel.animeradio.base.R.id.tvReconnectAttempts);
                tv.setText(getContext().getString(com.garrorel.animeradio.base.R.string.reconnect_attempts) + " " +progress);
                prefs.edit().putInt("pref_reconnect_attempts", progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With no stored value, the default is the bar's current progress, so setProgress changes
        // nothing, fires nothing, and the label is not updated.
        sb.setProgress(prefs.getInt("pref_reconnect_attempts", sb.getProgress()));

        // The bar runs from 0 to the device's maximum music-stream volume, so its progress equals
        // the stream volume index directly.
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar sbVolume = (SeekBar) findViewById(com.garrorel.animeradio.base.R.id.sbVolume);
        sbVolume.setMax(maxVolume);
        // This is set before the listener is attached, so restoring the current level does not
        // call setStreamVolume.
        sbVolume.setProgress(curVolume);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 changes the volume without showing the system volume UI. This also runs
                // for programmatic changes such as updateVolume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        CheckBox cbStopPlaybackUnplugged = (CheckBox) findViewById(com.garrorel.animeradio.base.R.id.cbStopPlaybackUnplugged);
        // Defaults to true. The state is restored before the listener is attached, so nothing is
        // written here.
        cbStopPlaybackUnplugged.setChecked(prefs.getBoolean("pref_pause_on_unplug", true));
        cbStopPlaybackUnplugged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                prefs.edit().putBoolean("pref_pause_on_unplug", b).apply();
            }
        });

        bindEQ();

        // setChecked runs the bound onUseProxyChecked only when the state changes. The next line
        // sets the enabled state for the case where it does not.
        cbUseProxy.setChecked(prefs.getBoolean("use_proxy", false));
        etProxyServer.setEnabled(cbUseProxy.isChecked());
        // The text is restored before the watcher is added, so restoring does not rewrite
        // proxy_server. After that, each edit stores the full text.
        etProxyServer.setText(prefs.getString("proxy_server", ""));
        etProxyServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                prefs.edit().putString("proxy_server", editable.toString()).apply();
            }
        });

    }

    /**
     * Order matters here. Band listeners go on first, so loadEQ's restores run eqChangeListener,
     * which stores the same values again and, if enabled, sends them to eqUpdateListener. fromUser
     * is false there, so the preset spinner is left alone.
     */
    private void bindEQ(){
        // init SeekBars
        ButterKnife.apply(sbEqualizer, new ButterKnife.Action<SeekBar>() {
            @Override public void apply(@NonNull SeekBar seekBar, int index) {
                seekBar.setOnSeekBarChangeListener(eqChangeListener);
            }
        });
        loadEQ();

        // This runs the bound onEqualizerChecked only if it changes the state. If the state is
        // unchanged, eqPanel keeps the visibility set in the layout.
        cbEqualizer.setChecked(prefs.getBoolean("pref_eq_enabled", true));

        // The stored fraction is multiplied by 100, so the default 0.3 gives progress 30. It is
        // set before its listener is attached, so the restore is neither written back nor sent to
        // eqUpdateListener.
        sbPreamp.setProgress((int) (prefs.getFloat("pref_eq_preamp", 0.3f) * 100));
        sbPreamp.setOnSeekBarChangeListener(eqChangePreampListener);

        // Presets are built after the bands are restored, and eqItemSelected ignores the spinner's
        // initial position 0, so the restored curve stays.
        createEQPresets();
    }

    /**
     * Appends 21 presets whose list index is their spinner position. Entry 0 is the manual
     * placeholder, which eqItemSelected never loads. Entry 1 sets every band to 0, which is
     * progress 50. Each array holds ten values in sbEqualizer order. Calling this again would
     * append duplicates.
     */
    private void createEQPresets(){
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_manual), new float[]{0,0,0,0,0,0,0,0,0,0}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_flat), new float[]{0,0,0,0,0,0,0,0,0,0}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_acoustic), new float[]{0.18f,0.18f,0.11f,0.01f,0.08f,0.05f,0.13f,0.17f,0.16f,0.07f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_bass_boost), new float[]{0.24f,0.17f,0.1f,0.06f,0,0,0,0,0,0}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_bass_reduce), new float[]{-0.22f,-0.18f,-0.12f,-0.07f,0,0,0,0,0,0}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_classical), new float[]{0.19f,0.15f,0.08f,0.07f,-0.08f,-0.06f,0,0.09f,0.12f,0.14f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_dance), new float[]{0.13f,0.29f,0.2f,0.01f,0.08f,0.12f,0.2f,0.13f,0.06f,0}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_deep), new float[]{0.19f,0.15f,0.06f,0.01f,0.17f,0.09f,0.03f,-0.1f,-0.19f,-0.21f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_electronic), new float[]{0.13f,0.15f,0.06f,-0.04f,-0.13f,0.09f,0,0.04f,0.15f,0.19f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_hiphop), new float[]{0.19f,0.17f,0.03f,0.09f,-0.09f,-0.09f,0.06f,-0.06f,0.08f,0.17f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_jazz), new float[]{0.16f,0.11f,0.02f,0.08f,-0.06f,-0.07f,0,0.05f,0.1f,0.16f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_latin), new float[]{0.21f,0.11f,0,0.03f,-0.06f,-0.07f,-0.06f,0,0.1f,0.16f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_loudness), new float[]{0.27f,0.23f,0,0,-0.12f,0,-0.06f,-0.25f,0.25f,0.04f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_lounge), new float[]{-0.18f,-0.09f,0,0.04f,0.17f,0.1f,0,-0.09f,0.09f,0.04f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_piano), new float[]{0.12f,0.06f,0,0.07f,0.11f,0.05f,0.12f,0.15f,0.08f,0.14f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_pop), new float[]{-0.1f,-0.06f,0,0.07f,0.15f,0.17f,0.08f,0,-0.06f,-0.1f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_rnb), new float[]{0.09f,0.3f,0.23f,0.04f,-0.09f,-0.06f,0.06f,0.1f,0.12f,0.15f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_rock), new float[]{0.21f,0.18f,0.13f,0.04f,-0.03f,-0.09f,0,0.07f,0.15f,0.23f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_treble_booster), new float[]{0,0,0,0,0,0.05f,0.12f,0.18f,0.22f,0.26f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_treble_reduce), new float[]{0,0,0,0,0,-0.05f,-0.12f,-0.18f,-0.22f,-0.26f}));
        presets.add(new EQPreset(getResources().getString(com.garrorel.animeradio.base.R.string.eq_preset_vocal_booster), new float[]{-0.07f,-0.13f,-0.16f,0.03f,0.15f,0.19f,0.12f,0.03f,-0.02f,-0.08f}));

        EQAdapter eqAdapter = new EQAdapter(getContext(), presets);
        spEQPresets.setAdapter(eqAdapter);
    }

    /**
     * Shared by all ten band bars. It is a field initializer, so it exists before the constructor
     * body reaches bindEQ.
     */
    SeekBar.OnSeekBarChangeListener eqChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The band index comes from the bar's tag, which must be a String holding an integer.
            // Anything else throws ClassCastException or NumberFormatException.
            int id = Integer.parseInt((String) seekBar.getTag());
            // Linear map, the inverse of loadEQ: progress 0 gives -0.5, 50 gives 0, 75 gives 0.25.
            float v = (progress - 50) / 100f;
            prefs.edit().putFloat("pref_eq_param_" + id, v).apply();
            // The value is stored even while the equalizer is off, so preferences always hold the
            // latest curve. Only the live update is skipped.
            if (prefs.getBoolean("pref_eq_enabled", true))
                eqUpdateListener.onChangeEQ(id, v);
            // Only a user drag marks the curve as custom by selecting the manual entry.
            // Programmatic changes from loadEQ or resetEQ keep the current selection.
            if(fromUser)
                spEQPresets.setSelection(0,false);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Maps progress straight to a fraction with no offset, unlike the bands: 30 gives 0.3 and 100
     * gives 1.0.
     */
    SeekBar.OnSeekBarChangeListener eqChangePreampListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            float v = (progress/100f);
            prefs.edit().putFloat("pref_eq_preamp", v).apply();
            if (prefs.getBoolean("pref_eq_enabled", true))
                eqUpdateListener.onChangeEQPreamp(v);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Inverse of eqChangeListener's mapping: a stored 0.25 gives progress 75, and a missing key
     * defaults to 0, giving 50. The cast truncates toward zero, so -0.105 gives 39.5 and then 39.
     * Each bar that changes runs eqChangeListener with fromUser false.
     */
    public void loadEQ(){
        for(int i = 0; i < 10; i++){
            sbEqualizer.get(i).setProgress((int)((prefs.getFloat("pref_eq_param_"+i, 0f) * 100) + 50));
        }
    }

    /**
     * Same mapping from a preset: acoustic's first value 0.18 gives 68. The loop uses the preset's
     * length, so the preset must not hold more than ten values; every preset built here has ten.
     * The bars' listener then stores the values as the current curve.
     */
    public void loadEQ(EQPreset preset){
        for(int i = 0; i < preset.preset.length; i++)
            sbEqualizer.get(i).setProgress((int)((preset.preset[i] * 100) + 50));
    }

    /**
     * Setting 50 on every bar makes eqChangeListener store 0 for each band. fromUser is false, so
     * the spinner is not reset to manual.
     */
    private void resetEQ(){
        ButterKnife.apply(sbEqualizer, new ButterKnife.Action<SeekBar>() {
            @Override public void apply(@NonNull SeekBar seekBar, int index) {
                seekBar.setProgress(50);
            }
        });
    }

    /**
     * Runs on every state change, including one caused by setChecked in bindEQ. It stores the
     * flag, notifies the listener, then shows or hides eqPanel.
     */
    @OnCheckedChanged(R.id.cbEqualizer)
    public void onEqualizerChecked(CheckBox cb, boolean checked){
        prefs.edit().putBoolean("pref_eq_enabled", checked).apply();
        eqUpdateListener.onEQEnabled(checked);
        if(checked)
            showEQ();
        else
            hideEQ();
    }

    @OnItemSelected(R.id.spEQPresets)
    public void eqItemSelected(Spinner spinner, int pos){
        // Position 0 is the manual entry and loads nothing, so the sliders keep what the user set.
        // This is also why setSelection(0) in eqChangeListener has no further effect.
        if(pos > 0){
            loadEQ(presets.get(pos));
        }
    }

    @OnClick(R.id.btnReset)
    public void onResetClick(View view){
        // Logs the ten stored band gains as a comma-separated float list, then resets the sliders.
        // "##.00" prints 0.25 as ".25" and -0.1 as "-.10".
        DecimalFormat df = new DecimalFormat("##.00");
        String s = "";
        for(int i = 0; i < 10; i++)
            s += df.format(prefs.getFloat("pref_eq_param_"+i, 0f)) + "f,";
        LogHelper.d("TAG", s);
        // The reset goes through the bars rather than preferences, so each zeroed band is stored
        // and sent by eqChangeListener.
        resetEQ();
    }

    @OnCheckedChanged(R.id.cbUseProxy)
    public void onUseProxyChecked(CheckBox cb, boolean checked){
        // Only stores the flag and toggles editing. The address stays in proxy_server either way.
        prefs.edit().putBoolean("use_proxy", checked).apply();
        etProxyServer.setEnabled(checked);
    }

    protected void hideEQ(){
        eqPanel.setVisibility(GONE);
    }

    protected void showEQ(){
        eqPanel.setVisibility(VISIBLE);
    }

    /**
     * Re-reads the stream range and level so the bar follows volume changes made elsewhere. The
     * listener is already attached, so a changed progress calls setStreamVolume with the level
     * just read.
     */
    public void updateVolume(){
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar sbVolume = (SeekBar) findViewById(com.garrorel.animeradio.base.R.id.sbVolume);
        sbVolume.setMax(maxVolume);
        sbVolume.setProgress(curVolume);
    }

    /**
     * Spinner adapter that shows each preset's title. Resource id 0 is passed to super because
     * both view methods inflate their own layout.
     */
    class EQAdapter extends ArrayAdapter<EQPreset> {
        /**
         * This initializer runs after super() returns, so getContext() here is the adapter's
         * context.
         */
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public EQAdapter(Context context, List<EQPreset> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses convertView when one is given and inflates list_header_songs only for a new
            // row.
            if (view == null) {
                view = inflater.inflate(com.garrorel.animeradio.base.R.layout.list_header_songs, null);
            }
            EQPreset item = getItem(position);
            TextView tvHeaderTitle = (TextView) view.findViewById(com.garrorel.animeradio.base.R.id.tvHeaderTitle);
            tvHeaderTitle.setText(item.title);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same rendering as getDropDownView, so the closed spinner shows the selected preset's
            // title in the same row layout.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(com.garrorel.animeradio.base.R.layout.list_header_songs, null);
            }
            EQPreset item = getItem(position);
            TextView tvHeaderTitle = (TextView) view.findViewById(com.garrorel.animeradio.base.R.id.tvHeaderTitle);
            tvHeaderTitle.setText(item.title);
            return view;
        }
    }
}
