/*
 * Collects the SharedPreferences key names used across the app and a single preferences instance
 * opened from the application context. Helpers persist string lists and float arrays as one key
 * per index, and a few getters read boolean flags with a false default. All readers and writers
 * share the static prefs instance.
 */
package com.garrorel.animeradio;

import android.content.SharedPreferences;

import com.garrorel.radioapp.MyApp;

import java.util.ArrayList;
import java.util.List;

public class Prefs
{
    /**
     * The preferences file name; changing it makes every previously saved value unreachable.
     */
    public static final String PREFS_NAME = "AnimeRadio";

    public static final String PREFS_FAV_MODE = "favoriteMode";

    public static final String PREFS_COUNTRY_ID = "currentCountryId";
    public static final String HIDE_BANNER = "hide_banner";

    public static final String PREFS_LAST_CHANNEL = "channelId";
    public static final String PREFS_LAST_MESSAGE_ID = "last_message_id";

    public static final String PREFS_APP_VERSION = "version";
    public static final String PREFS_STREAM_QUALITY = "Quality";

    public static final String PREFS_NEED_UPDATE = "updateChannels";
    public static final String PREFS_LAST_UPDATE_TIME = "lastUpdateTime";

    public static final String PREFS_TURNOFF_TIME = "turnoff_time";
    public static final String PREFS_LAST_TIMER = "prefs_last_timer";
    public static final String PREFS_LAST_REMAIND_TIME = "lastRemind";
    public static final String PREFS_GROUPS_VIEW = "groupView";



    public static final String PREF_AUTOMATIC_LIST_UPDATE = "pref_list_update";
    public static final String PREF_ASK_TO_BUY_COUNT = "prefs_ask_to_buy_count";
    public static final String PREF_SORT_BY_NAME = "pref_sort_by_name";


    public static final String PREF_PROXY_SERVER = "proxy_server";
    public static final String PREF_USE_PROXY = "use_proxy";



    public static final String PREF_ENABLE_LOCKSCREEN_CONTROLS = "pref_enable_lockscreen_controls";
    public static final String PREF_LOAD_IMAGES = "pref_load_images";


    public static final String PREF_COLOR_ACCENT = "pref_colorAccent";
    public static final String PREF_MAIN_BG = "pref_color_main_bg";
    public static final String PREF_COLOR_CONTROLS_BG = "pref_color_controls_bg";
    public static final String PREF_COLOR_TOOLBAR_ICONS = "pref_color_toolbar_icons";
    public static final String PREF_COLOR_CONTROL_ICONS = "pref_color_control_icons";
    public static final String PREF_COLOR_STATION_NAME = "pref_color_station_name";
    public static final String PREF_COLORS_PRESETS = "pref_colors_preset";


    public static final String PREF_KEEP_PLAY_ON_LOST_AUDIO_FOCUS = "pref_keep_play_lost_audio_focus";
    public static final String PREF_KEEP_TRYING_RECONNECT = "pref_keep_try_reconnect";
    public static final String PREF_STUCK_BUFFER_TIMEOUT = "pref_stuck_buffer_timeout_2";
    public static final String PREF_DEV_BUFFER = "pref_audio_dev_buffer_size";
    public static final String PREF_STOP_WHEN_UNPLUGGED = "pref_pause_on_unplug";
    public static final String PREF_RESUME_ON_HEADPHONES_PLUG_IN = "pref_resume_on_headphones_plug_in";

    public static final String PREF_RADIO_PLAYER = "pref_radio_player";
    public static final String PREF_NET_BUFFER = "pref_net_buffer_size";
    public static final String PREF_NET_AGENT = "pref_net_agent";

    public static final String PREF_EQ_ENABLED = "pref_eq_enabled";
    public static final String PREF_EQ_PRESET = "pref_eq_preset_";
    public static final String PREF_EQ_PARAM = "pref_eq_param_";
    public static final String PREF_EQ_LOW_SHELF = "pref_eq_low_shelf";
    public static final String PREF_EQ_HIGH_SHELF = "pref_eq_high_shelf";
    public static final String PREF_EQ_PREAMP = "pref_eq_preamp";
    public static final String PREF_EQ_VOLUME = "pref_eq_volume";
    public static final String PREF_EQ_BALANCE = "pref_eq_balance";
    public static final String PREF_EQ_BANDWIDTH = "pref_eq_bandwidth";
    public static final String PREF_COMPRESSOR_ENABLED = "pref_compressor_enabled";

    public static final String PREF_SELECTED_EQ = "pref_selected_eq";

    public static final String PREF_RESUME_ON_START = "pref_resume_on_start";

    public static final String PREF_DISABLE_CHROMECAST = "pref_disable_chromecast";
    public static final String PREF_SHOW_BITRATE = "pref_show_bitrate";
    public static final String PREF_SHOW_BUFFER_BAR = "pref_show_buffer_bar";
    public static final String PREF_OUTPUT_FREQ = "pref_output_freq";
    public static final String PREF_LOCKSCREEN_NOTIFICATION = "pref_lockscreen_notification";
    public static final String PREF_LOOK_FOR_TRACK_IMAGE = "pref_look_for_track_image";

    /**
     * Created when the class first loads, so Prefs must not be touched before MyApp.getContext()
     * can return a context; mode 0 is Context.MODE_PRIVATE.
     */
    public static SharedPreferences prefs = MyApp.getContext().getSharedPreferences(PREFS_NAME, 0);

    public static SharedPreferences getPrefs()
    {
        return prefs;
    }

    /**
     * The count is read from key + "_count", and then each item from key + index. A missing count
     * gives an empty list, and a missing item gives "". With key "hist" and count 2, this reads
     * hist0 and hist1.
     */
    public static List<String> getStringArray(SharedPreferences prefs, String key) {
        int n = prefs.getInt(key + "_count", 0);
        List<String> res = new ArrayList<>();
        for (int i = 0; i < n; i++)
            res.add(prefs.getString(key + i, ""));
        return res;
    }

    /**
     * Count and items go through one editor, and apply updates memory at once while writing to
     * disk in the background. Writing a shorter list leaves old higher-index entries stored, but
     * getStringArray stops at the new count.
     */
    public static void putStringArray(SharedPreferences prefs, String key, List<String> s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_count", s.size());
        for (int i = 0; i < s.size(); i++)
            editor.putString(key + i, s.get(i));
        editor.apply();
    }

    /**
     * No count is stored for floats, so the caller supplies n and missing entries get defValue.
     * With key "eq" and n = 3, this reads eq0, eq1 and eq2, and a negative n throws
     * NegativeArraySizeException.
     */
    public static float[] getFloatArray(SharedPreferences prefs, String key, int n, float defValue)
    {
        float[] a = new float[n];
        for (int i = 0; i < n; i++)
            a[i] = prefs.getFloat(key + i, defValue);
        return a;
    }

    /**
     * Only the indexed values are written, without a length. After a shorter array is written,
     * getFloatArray with a larger n still returns the old tail values.
     */
    public static void putFloatArray(SharedPreferences prefs, String key, float[] a)
    {
        SharedPreferences.Editor e = prefs.edit();
        for (int i = 0; i < a.length; i++)
            e.putFloat(key + i, a[i]);
        e.apply();
    }

    /**
     * Returns false until the preference has been saved.
     */
    public static boolean resumeOnPlugIn()
    {
        return prefs.getBoolean(PREF_RESUME_ON_HEADPHONES_PLUG_IN, false);
    }

    /**
     * Returns false until the preference has been saved.
     */
    public static boolean keepPlayOnAudioLost() {
        return prefs.getBoolean(PREF_KEEP_PLAY_ON_LOST_AUDIO_FOCUS, false);
    }

    /**
     * Returns false until the preference has been saved.
     */
    public static boolean isShowBitrate() {
        return prefs.getBoolean(PREF_SHOW_BITRATE, false);
    }

}
