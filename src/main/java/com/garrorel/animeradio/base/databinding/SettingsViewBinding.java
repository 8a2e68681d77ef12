/*
 * Binds the widgets of the settings_view layout to typed public fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by resource ID in a fixed order and builds an instance only when every
 * lookup returns a view. The first missing child stops the process with a NullPointerException
 * that names its ID. The root itself is cast to RelativeLayout and is exposed both through getRoot
 * and as rlSettings.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.garrorel.animeradio.base.R;

/**
 * All fields are final and are assigned only by the private constructor, which bind calls only
 * after each ID lookup has found a view.
 */
public final class SettingsViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the same object as rlSettings, because bind passes the cast
     * root for both.
     */
    private final RelativeLayout rootView;

    public final Button btnReset;
    public final CheckBox cbAutostartLastRadio;
    public final CheckBox cbEqualizer;
    public final CheckBox cbStopPlaybackUnplugged;
    public final CheckBox cbUseProxy;
    public final LinearLayout eqPanel;
    public final EditText etProxyServer;

    /**
     * Unlike the other fields, this is not looked up by ID: bind fills it with the root view cast
     * to RelativeLayout.
     */
    public final RelativeLayout rlSettings;

    /**
     * These ten bars use the VerticalSeekBar type from the verticalseekbar library, so the layout
     * must declare them with that class, or a lookup may return a view of another type.
     */
    public final VerticalSeekBar sb1000;
    public final VerticalSeekBar sb125;
    public final VerticalSeekBar sb16000;
    public final VerticalSeekBar sb2000;
    public final VerticalSeekBar sb250;
    public final VerticalSeekBar sb32;
    public final VerticalSeekBar sb4000;
    public final VerticalSeekBar sb500;
    public final VerticalSeekBar sb64;
    public final VerticalSeekBar sb8000;
    public final SeekBar sbPreamp;
    public final SeekBar sbReconnectAttempts;
    public final SeekBar sbVolume;
    public final Spinner spEQPresets;
    public final ScrollView svSettings;
    public final TextView tvReconnectAttempts;
    public final TextView tvVolume;

    /**
     * Only stores the references it is given; no lookups or checks happen here, because bind has
     * already done them.
     */
    private SettingsViewBinding(
            RelativeLayout rootView,
            Button btnReset,
            CheckBox cbAutostartLastRadio,
            CheckBox cbEqualizer,
            CheckBox cbStopPlaybackUnplugged,
            CheckBox cbUseProxy,
            LinearLayout eqPanel,
            EditText etProxyServer,
            RelativeLayout rlSettings,
            VerticalSeekBar sb1000,
            VerticalSeekBar sb125,
            VerticalSeekBar sb16000,
            VerticalSeekBar sb2000,
            VerticalSeekBar sb250,
            VerticalSeekBar sb32,
            VerticalSeekBar sb4000,
            VerticalSeekBar sb500,
            VerticalSeekBar sb64,
            VerticalSeekBar sb8000,
            SeekBar sbPreamp,
            SeekBar sbReconnectAttempts,
            SeekBar sbVolume,
            Spinner spEQPresets,
            ScrollView svSettings,
            TextView tvReconnectAttempts,
            TextView tvVolume
    ) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.cbAutostartLastRadio = cbAutostartLastRadio;
        this.cbEqualizer = cbEqualizer;
        this.cbStopPlaybackUnplugged = cbStopPlaybackUnplugged;
        this.cbUseProxy = cbUseProxy;
        this.eqPanel = eqPanel;
        this.etProxyServer = etProxyServer;
        this.rlSettings = rlSettings;
        this.sb1000 = sb1000;
        this.sb125 = sb125;
        this.sb16000 = sb16000;
        this.sb2000 = sb2000;
        this.sb250 = sb250;
        this.sb32 = sb32;
        this.sb4000 = sb4000;
        this.sb500 = sb500;
        this.sb64 = sb64;
        this.sb8000 = sb8000;
        this.sbPreamp = sbPreamp;
        this.sbReconnectAttempts = sbReconnectAttempts;
        this.sbVolume = sbVolume;
        this.spEQPresets = spEQPresets;
        this.svSettings = svSettings;
        this.tvReconnectAttempts = tvReconnectAttempts;
        this.tvVolume = tvVolume;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so nothing is attached and no parent layout parameters are
     * available while the layout is inflated.
     */
    public static SettingsViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach, because
        // LayoutInflater would then return the parent rather than the layout root, and bind needs
        // the root.
        View root = inflater.inflate(R.layout.settings_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsViewBinding bind(View rootView) {

        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Labeled block: any failed lookup breaks out of it, skipping the return and falling
        // through to the exception below.
        missingId:
        {
            id = R.id.btnReset;
            // findChildViewById returns null when no view with this ID is found under rootView;
            // each such null triggers the break.
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) break missingId;

            id = R.id.cbAutostartLastRadio;
            CheckBox cbAutostartLastRadio = ViewBindings.findChildViewById(rootView, id);
            if (cbAutostartLastRadio == null) break missingId;

            id = R.id.cbEqualizer;
            CheckBox cbEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (cbEqualizer == null) break missingId;

            id = R.id.cbStopPlaybackUnplugged;
            CheckBox cbStopPlaybackUnplugged = ViewBindings.findChildViewById(rootView, id);
            if (cbStopPlaybackUnplugged == null) break missingId;

            id = R.id.cbUseProxy;
            CheckBox cbUseProxy = ViewBindings.findChildViewById(rootView, id);
            if (cbUseProxy == null) break missingId;

            id = R.id.eqPanel;
            LinearLayout eqPanel = ViewBindings.findChildViewById(rootView, id);
            if (eqPanel == null) break missingId;

            id = R.id.etProxyServer;
            EditText etProxyServer = ViewBindings.findChildViewById(rootView, id);
            if (etProxyServer == null) break missingId;

            // Unchecked cast: a root that is not a RelativeLayout fails here with a
            // ClassCastException instead of the missing-view error.
            RelativeLayout rlSettings = (RelativeLayout) rootView;

            id = R.id.sb1000;
            VerticalSeekBar sb1000 = ViewBindings.findChildViewById(rootView, id);
            if (sb1000 == null) break missingId;

            id = R.id.sb125;
            VerticalSeekBar sb125 = ViewBindings.findChildViewById(rootView, id);
            if (sb125 == null) break missingId;

            id = R.id.sb16000;
            VerticalSeekBar sb16000 = ViewBindings.findChildViewById(rootView, id);
            if (sb16000 == null) break missingId;

            id = R.id.sb2000;
            VerticalSeekBar sb2000 = ViewBindings.findChildViewById(rootView, id);
            if (sb2000 == null) break missingId;

            id = R.id.sb250;
            VerticalSeekBar sb250 = ViewBindings.findChildViewById(rootView, id);
            if (sb250 == null) break missingId;

            id = R.id.sb32;
            VerticalSeekBar sb32 = ViewBindings.findChildViewById(rootView, id);
            if (sb32 == null) break missingId;

            id = R.id.sb4000;
            VerticalSeekBar sb4000 = ViewBindings.findChildViewById(rootView, id);
            if (sb4000 == null) break missingId;

            id = R.id.sb500;
            VerticalSeekBar sb500 = ViewBindings.findChildViewById(rootView, id);
            if (sb500 == null) break missingId;

            id = R.id.sb64;
            VerticalSeekBar sb64 = ViewBindings.findChildViewById(rootView, id);
            if (sb64 == null) break missingId;

            id = R.id.sb8000;
            VerticalSeekBar sb8000 = ViewBindings.findChildViewById(rootView, id);
            if (sb8000 == null) break missingId;

            id = R.id.sbPreamp;
            SeekBar sbPreamp = ViewBindings.findChildViewById(rootView, id);
            if (sbPreamp == null) break missingId;

            id = R.id.sbReconnectAttempts;
            SeekBar sbReconnectAttempts = ViewBindings.findChildViewById(rootView, id);
            if (sbReconnectAttempts == null) break missingId;

            id = R.id.sbVolume;
            SeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
            if (sbVolume == null) break missingId;

            id = R.id.spEQPresets;
            Spinner spEQPresets = ViewBindings.findChildViewById(rootView, id);
            if (spEQPresets == null) break missingId;

            id = R.id.svSettings;
            ScrollView svSettings = ViewBindings.findChildViewById(rootView, id);
            if (svSettings == null) break missingId;

            id = R.id.tvReconnectAttempts;
            TextView tvReconnectAttempts = ViewBindings.findChildViewById(rootView, id);
            if (tvReconnectAttempts == null) break missingId;

            id = R.id.tvVolume;
            TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) break missingId;

            // Reached only when all twenty-four lookups succeeded; the root is passed twice, once
            // as rootView and once as rlSettings.
            return new SettingsViewBinding(
                    (RelativeLayout) rootView,
                    btnReset,
                    cbAutostartLastRadio,
                    cbEqualizer,
                    cbStopPlaybackUnplugged,
                    cbUseProxy,
                    eqPanel,
                    etProxyServer,
                    rlSettings,
                    sb1000,
                    sb125,
                    sb16000,
                    sb2000,
                    sb250,
                    sb32,
                    sb4000,
                    sb500,
                    sb64,
                    sb8000,
                    sbPreamp,
                    sbReconnectAttempts,
                    sbVolume,
                    spEQPresets,
                    svSettings,
                    tvReconnectAttempts,
                    tvVolume
            );
        }

        // getResourceName turns the numeric ID into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported. For example, if sbPreamp is absent, every
        // earlier lookup succeeded, id still equals R.id.sbPreamp, and the message names it even
        // if later views are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
