package com.garrorel.radioapp.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.appbar.MaterialToolbar;
import com.garrorel.recordradio.R;

import java.util.List;
import java.util.WeakHashMap;

import radio.a2.i;
import radio.aa.d;
import radio.b4.q;
import radio.base.BaseActivity;
import radio.f.s;
import radio.h.c;
import radio.ic.a;
import radio.jc.k;
import radio.l2.a0;
import radio.le.o;
import radio.m1.v0;
import radio.prefs.Prefs;
import radio.r0.n0;
import radio.r0.u0;
import radio.settings.SettingsFragment;
import radio.sync.SyncManager;
import radio.ub.m;
import radio.w4.y;

/**
 * Settings screen that hosts SettingsFragment and runs the account authorization needed to turn on
 * sync.
 */
public final class SettingsActivity extends BaseActivity {

    public static final int STABILITY = 0;

    public MaterialToolbar toolbar;
    public View settingsContainer;

    public a pendingCallback;

    public final m authLazy = new m(new i(6, this));

    public final c authLauncher;

    public SettingsActivity() {
        super(R.layout.activity_settings);
        // The result launcher is registered in the constructor because AndroidX rejects
        // registration once the activity has reached STARTED.
        c launcher = registerForActivityResult(new radio.i.b(3), new radio.fa.a(this));
        this.authLauncher = launcher;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View toolbarView = findViewById(R.id.toolbar);
        this.toolbar = (MaterialToolbar) toolbarView;
        View containerView = findViewById(R.id.settings_container);
        this.settingsContainer = containerView;
        MaterialToolbar materialToolbar = this.toolbar;
        // The toolbar is checked before each use; if the layout lacks it, onCreate ends with an
        // exception instead of running on.
        if (materialToolbar == null) {
            k.i("toolbar");
            throw null;
        }
        p(materialToolbar);
        radio.c3.a actionBar = n();
        if (actionBar != null) {
            actionBar.u0(true);
        }
        radio.c3.a actionBar2 = n();
        if (actionBar2 != null) {
            actionBar2.w0();
        }
        s.a(this);
        o.j0(getWindow(), false);
        MaterialToolbar materialToolbar2 = this.toolbar;
        if (materialToolbar2 == null) {
            k.i("toolbar");
            throw null;
        }
        radio.fa.a insetsListener = new radio.fa.a(this);
        WeakHashMap weakHashMap = u0.a;
        n0.c(materialToolbar2, insetsListener);
        View materialToolbar3 = this.toolbar;
        if (materialToolbar3 == null) {
            k.i("toolbar");
            throw null;
        }
        // Asking for insets now lets the listener pad the toolbar for the current window instead
        // of waiting for the next insets change.
        materialToolbar3.requestApplyInsets();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (bundle == null) {
            v0 fragmentManager = j();
            radio.m1.a transaction = new radio.m1.a(fragmentManager);
            transaction.k(R.id.settings_container, new SettingsFragment(), null);
            transaction.f();
        }
    }

    @Override
    public final boolean onNavigateUp() {
        // Up always closes this screen rather than navigating to a parent.
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = Prefs.preferences;
        // A stored value of 0, or one no higher than the current schema, means no update is needed
        // and both keys are reset.
        int unsupportedVersion = sharedPreferences.getInt("prefs_sync_unsupported_schema_version", 0);
        int schemaVersion = Prefs.getSyncSchemaVersion();
        if (unsupportedVersion <= schemaVersion) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("prefs_sync_unsupported_schema_version", 0);
            editor.apply();
            SharedPreferences.Editor editor2 = sharedPreferences.edit();
            editor2.putInt("prefs_sync_unsupported_schema_toast_shown_version", 0);
            editor2.apply();
            return;
        }
        // The update hint is shown only once per unsupported schema version.
        if (sharedPreferences.getInt("prefs_sync_unsupported_schema_toast_shown_version", 0) == unsupportedVersion) {
            return;
        }
        // Example: stored 3, schema 2, shown 0 gives one toast and shown becomes 3. Later resumes
        // return early until a different version is stored.
        SharedPreferences.Editor editor3 = sharedPreferences.edit();
        editor3.putInt("prefs_sync_unsupported_schema_toast_shown_version", unsupportedVersion);
        editor3.apply();
        Toast.makeText(this, R.string.sync_update_required, 1).show();
    }

    /**
     * Stores the enabled flag and the account before running the pending callback, so the callback
     * sees sync as already on.
     */
    public final void enableSync(String account) {
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        editor.putBoolean("prefs_sync_google_enabled", true);
        editor.apply();
        Prefs.setSyncAccount(account);
        Context applicationContext = getApplicationContext();
        radio.k.a.j(applicationContext, 0L);
        a callback = this.pendingCallback;
        if (callback != null) {
            callback.invoke();
        }
        // Cleared after use so one authorization never runs the callback twice.
        this.pendingCallback = null;
    }

    public final void requestAuthorization(a callback) {
        // Only the latest callback is kept; a second request before the first completes replaces
        // it.
        this.pendingCallback = callback;
        SyncManager syncManager = (SyncManager) this.authLazy.getValue();
        radio.fa.b onAuthorized = new radio.fa.b(this, 0);
        radio.fa.b onNeedsResolution = new radio.fa.b(this, 1);
        radio.fa.b onError = new radio.fa.b(this, 2);
        radio.i5.b authorizationClient = new radio.i5.b(this, new radio.q4.b());
        // A single scope is requested; the check below fails on an empty scope list.
        List scopes = a0.O(new Scope(1, "https://www.googleapis.com/auth/drive.appdata"));
        y.a("requestedScopes cannot be null or empty", !scopes.isEmpty());
        radio.v5.o task = authorizationClient.c(new AuthorizationRequest(scopes, null, false, false, null, null, null, false, null, false, 0));
        radio.a2.m successHandler = new radio.a2.m(onAuthorized, onNeedsResolution, syncManager);
        d successListener = new d(18, successHandler);
        q mainExecutor = radio.v5.i.a;
        task.c(mainExecutor, successListener);
        task.b(mainExecutor, new d(19, onError));
    }
}
