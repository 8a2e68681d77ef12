package radio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrorel.radioapp.MyApp;

import java.util.List;

/**
 * The app's preferences: the default SharedPreferences of MyApp (the file that the settings screen
 * writes). Reached as Prefs.preferences from every caller.
 */
public final class Prefs {
    public static final Prefs INSTANCE = new Prefs();

    public static final SharedPreferences preferences = MyApp.getContext().getSharedPreferences(
            MyApp.getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);

    /** The schema version of the Drive sync data that this build writes and reads. */
    public static final int SYNC_SCHEMA_VERSION = 1;

    private Prefs() {
    }

    public static int getSyncSchemaVersion() {
        return SYNC_SCHEMA_VERSION;
    }

    public static void setSyncAccount(String account) {
        preferences.edit().putString("prefs_sync_google_account", account).apply();
    }

    /** Stored as one comma-separated string under the key. */
    public static void putFloatArray(Prefs prefs, String key, float[] values) {
        StringBuilder text = new StringBuilder();
        for (float value : values) {
            if (text.length() > 0) text.append(',');
            text.append(value);
        }
        preferences.edit().putString(key, text.toString()).apply();
    }

    /** As putFloatArray stored it; null if the key is unset. */
    public static float[] getFloatArray(Prefs prefs, String key) {
        String text = preferences.getString(key, null);
        if (text == null) return null;
        String[] parts = text.isEmpty() ? new String[0] : text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i]);
        return values;
    }

    /** The names of the user's EQ presets, one per line. */
    public static void saveUserPresetNames(Prefs prefs, List<String> names) {
        preferences.edit().putString("user_presets_names", String.join("\n", names)).apply();
    }
}
