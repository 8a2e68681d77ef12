/*
 * Shows a dialog titled with the app's version name, and stores the version code in the
 * preferences so that the automatic call shows it only once per installed version.
 */
package radio.j3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garrorel.recordradio.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import radio.prefs.Prefs;

/** The "what's new" dialog. */
public final class WhatsNewDialog {
    private static final String KEY_SHOWN_VERSION = "pref_whats_new_version";

    private WhatsNewDialog() {
    }

    /** Shows it; with auto, only on the first start of a version. */
    public static void show(Activity activity, boolean auto) {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is neither a version to compare nor a title, so nothing
            // is shown or stored.
            return;
        }
        SharedPreferences prefs = Prefs.preferences;
        // An unset key reads as -1, so a first automatic call always shows the dialog.
        if (auto && prefs.getLong(KEY_SHOWN_VERSION, -1L) == info.getLongVersionCode()) {
            return;
        }
        // The code is stored before showing, on manual calls too, so a later automatic call for
        // the same version stays silent.
        prefs.edit().putLong(KEY_SHOWN_VERSION, info.getLongVersionCode()).apply();
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.whats_new_title, info.versionName))
                .setMessage(R.string.whats_new_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
