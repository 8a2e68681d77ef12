/*
 * Hosts the settings screen: it puts SettingsFragment in its container on first creation, makes
 * the toolbar the up-enabled action bar and pads it for the system bars. Cloud sync is turned on
 * through requestAuthorization, which asks the Identity authorization client for one scope. A
 * grant that needs no user action goes straight to enableSync. A result that needs consent is
 * launched through authLauncher, whose callback ends the same way. Both paths store the access
 * token in the one lazily built SyncManager and then run the callback saved in pendingCallback.
 * onResume shows an update hint, once per version, when preferences record a sync schema version
 * newer than the supported one.
 */
package com.garrorel.radioapp.ui.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.MaterialToolbar;
import com.garrorel.recordradio.R;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import radio.base.BaseActivity;
import radio.prefs.Prefs;
import radio.settings.SettingsFragment;
import radio.sync.SyncManager;

public final class SettingsActivity extends BaseActivity {

    public static final int STABILITY = 0;

    public MaterialToolbar toolbar;
    public View settingsContainer;

    /**
     * Set by requestAuthorization, then run and cleared by enableSync, so the caller's follow-up
     * runs at most once per grant. A denied or failed request leaves it in place until the next
     * requestAuthorization overwrites it.
     */
    public Function0<Unit> pendingCallback;

    /**
     * Built on the first getValue with the application context, so the launcher callback and
     * requestAuthorization set the token on the same SyncManager.
     */
    public final Lazy<SyncManager> authLazy = LazyKt.lazy(() -> new SyncManager(getApplicationContext()));

    public final ActivityResultLauncher<IntentSenderRequest> authLauncher;

    public SettingsActivity() {
        super(R.layout.activity_settings);
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is registered in the constructor rather than when authorization is requested.
        ActivityResultLauncher<IntentSenderRequest> launcher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), (ActivityResult result) -> {
                    // The consent screen's answer: sync goes on once the user has granted the scope.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Any RuntimeException in this block ends in the failure toast instead of
                        // turning sync on. That covers reading the result, the account lookup, and
                        // enableSync with its pending callback.
                        try {
                            AuthorizationResult authorization = Identity.getAuthorizationClient(this)
                                    .getAuthorizationResultFromIntent(result.getData());
                            // The token is stored first, so it is already in the SyncManager when
                            // enableSync schedules sync and runs the pending callback.
                            authLazy.getValue().setAccessToken(authorization.getAccessToken());
                            enableSync(authorization.toGoogleSignInAccount().getEmail());
                        } catch (RuntimeException e) {
                            Toast.makeText(this, R.string.sync_authorization_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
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
        // Throws when no toolbar view was found, so the action bar is never set from null; the
        // same guard repeats before each later use.
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(materialToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.show();
        }
        // With decor fitting off, the content draws behind the system bars, which is why the
        // toolbar pads itself from the insets below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        MaterialToolbar materialToolbar2 = this.toolbar;
        if (materialToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // The toolbar takes the status bar's height as its top padding.
        ViewCompat.setOnApplyWindowInsetsListener(materialToolbar2, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, 0);
            return insets;
        });
        View materialToolbar3 = this.toolbar;
        if (materialToolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Requests an insets pass so the listener just set runs for the current insets.
        materialToolbar3.requestApplyInsets();
        // A recreated activity gets its fragment back from the fragment manager, so the fragment
        // is added only on first creation, avoiding a second copy.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.settings_container, new SettingsFragment(), null).commit();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = Prefs.preferences;
        // The stored unsupported version defaults to 0. If it is not above the supported version,
        // both keys go back to 0 so a later unsupported version can hint again. Example: stored 5
        // with supported 4 shows the toast and records 5, and the next resume returns early. Once
        // the supported version reaches 5, both keys are cleared.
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
        SharedPreferences.Editor editor3 = sharedPreferences.edit();
        editor3.putInt("prefs_sync_unsupported_schema_toast_shown_version", unsupportedVersion);
        editor3.apply();
        Toast.makeText(this, R.string.sync_update_required, Toast.LENGTH_LONG).show();
    }

    /**
     * The account is null when the grant from requestAuthorization carries none. Scheduling is
     * called with 0L before the pending callback runs and is cleared.
     */
    public final void enableSync(String account) {
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        editor.putBoolean("prefs_sync_google_enabled", true);
        editor.apply();
        Prefs.setSyncAccount(account);
        Context applicationContext = getApplicationContext();
        radio.k.SyncScheduler.schedule(applicationContext, 0L);
        Function0<Unit> callback = this.pendingCallback;
        if (callback != null) {
            callback.invoke();
        }
        this.pendingCallback = null;
    }

    public final void requestAuthorization(Function0<Unit> callback) {
        this.pendingCallback = callback;
        SyncManager syncManager = this.authLazy.getValue();
        Function1<AuthorizationResult, Unit> onAuthorized = result -> {
            enableSync(result.toGoogleSignInAccount() == null ? null : result.toGoogleSignInAccount().getEmail());
            return Unit.INSTANCE;
        };
        Function1<PendingIntent, Unit> onNeedsResolution = pendingIntent -> {
            authLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build());
            return Unit.INSTANCE;
        };
        // An authorize failure only shows a toast; sync stays off and pendingCallback is kept.
        Function1<Exception, Unit> onError = e -> {
            Toast.makeText(this, R.string.sync_authorization_failed, Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        };
        // A single scope is requested; the builder fails on an empty scope list.
        List<Scope> scopes = CollectionsKt.listOf(new Scope("https://www.googleapis.com/auth/drive.appdata"));
        Task<AuthorizationResult> task = Identity.getAuthorizationClient(this)
                .authorize(AuthorizationRequest.builder().setRequestedScopes(scopes).build());
        // A result that needs the consent screen launches it; one that grants the scope hands its token on.
        Function1<AuthorizationResult, Unit> successHandler = result -> {
            if (result.hasResolution()) {
                return onNeedsResolution.invoke(result.getPendingIntent());
            }
            syncManager.setAccessToken(result.getAccessToken());
            return onAuthorized.invoke(result);
        };
        // Both listeners run on the main thread, where they show toasts and launch the consent
        // screen from this activity.
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(mainExecutor, successHandler::invoke);
        task.addOnFailureListener(mainExecutor, onError::invoke);
    }
}
