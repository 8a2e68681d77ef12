/*
 * Sets up process-wide application state: a static handle to the running instance, the shared
 * image loader with a circular and a plain displayer plus two option sets, and a listener on the
 * app's private preferences. The loader setup in onCreate assigns the public theme, displayer and
 * option fields that other code reads. When either color preference changes, the listener replaces
 * theme with a new circular displayer, leaving the other fields as they were. Accessibility
 * helpers and a ready flag are also exposed here.
 */
package com.garrorel.animeradio;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.accessibility.AccessibilityManager;

import com.garrorel.basslib.player.BASSMediaPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import base.BaseApplication;

import app.image.CircleBitmapDisplayer;
import app.image.ColorResources;
import app.image.SimpleBitmapDisplayer;

import res.BoolRes;
import res.ColorRes;
import res.DimenRes;

public final class MyApp
extends BaseApplication
implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Both statics are assigned only inside this class: instance in the constructor, imageLoader
     * in initImageLoader.
     */
    private static ImageLoader imageLoader;
    private static MyApp instance;

    /**
     * Returns null until the constructor has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so a second call returns here before any
        // displayer or option field is assigned.
        if (imageLoader.isInited()) return;

        ColorResources color = new ColorResources(getResources());

        theme = new CircleBitmapDisplayer(
                color.getColor(ColorRes.accentColor),
                color.getColor(ColorRes.stationNameColor),
                color.getDimension(DimenRes.imageBorder), true);
        displayer = new SimpleBitmapDisplayer(true);
        defaultOptions = new DisplayImageOptions.Builder()
                .v(true)
                .w(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer(true))
                .A(true)
                .build();
        // Copies every setting of defaultOptions, then overrides only the A flag to false.
        secondaryOptions = new DisplayImageOptions.Builder()
                .cloneFrom(defaultOptions)
                .A(false)
                .build();
        // Only defaultOptions becomes the loader default; secondaryOptions has to be passed on
        // each display call that wants it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imageLoader.init(config);
    }

    /**
     * @param context
     * @return true if accessibility is enabled and a spoken feedback service is active
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager yields false, as does an enabled manager whose active services give no
        // spoken feedback.
        if (am != null && am.isEnabled()
                && !am.getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty())
            return true;
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public MyApp() {
        instance = this;
    }

    public boolean shouldHideAccessibilityUi() {
        // True only when the resource flag is set and no spoken-feedback service is active.
        return getResources().getBoolean(BoolRes.hideAccessibilityUi)
                && !isAccessibilityEnabled(this);
    }

    public boolean isDefaultFeatureEnabled() {
        return getResources().getBoolean(BoolRes.defaultFeatureEnabled);
    }

    /**
     * Starts false and changes only through setReady.
     */
    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initImageLoader();

        SharedPreferences prefs = getSharedPreferences("AnimeRadio", Context.MODE_PRIVATE);
        // The application object lives as long as the process, so this listener stays registered
        // for that whole time.
        prefs.registerOnSharedPreferenceChangeListener(this);

        BASSMediaPlayer.q = getApplicationInfo().nativeLibraryDir;
    }
    public CircleBitmapDisplayer theme;
    public SimpleBitmapDisplayer displayer;
    public DisplayImageOptions defaultOptions;
    public DisplayImageOptions secondaryOptions;
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Rebuild the displayer when one of its colors changes
        if("pref_colorAccent".equalsIgnoreCase(key)
                || "pref_color_station_name".equalsIgnoreCase(key)
                ) {

            ColorResources color = new ColorResources(getResources());

            // Colors are read again from resources with the same arguments as in initImageLoader,
            // and only theme is replaced.
            theme = new CircleBitmapDisplayer(
                    color.getColor(ColorRes.accentColor),
                    color.getColor(ColorRes.stationNameColor),
                    color.getDimension(DimenRes.imageBorder), true);

        }
    }
}
