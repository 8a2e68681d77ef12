package com.garrorel.radioapp;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.work.Configuration;

import com.garrorel.radioapp.db.AppDatabase;

import java.util.Locale;

import radio.prefs.Prefs;

/**
 * The program's Application. Every caller reaches the running instance through {@link #getContext()}.
 */
public class MyApp extends Application implements Configuration.Provider {

    private static MyApp instance;

    /** Whether the device speaks Russian: station tags then show their Russian names. */
    public static boolean isRussian;

    public static MyApp getContext() {
        return instance;
    }

    /** Set here, before any content provider or receiver of the manifest is created. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRussian = "ru".equals(Locale.getDefault().getLanguage());
        Prefs.preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        AppDatabase.instance = Room.databaseBuilder(this, AppDatabase.class, "radio.db")
                .setQueryExecutor(AppDatabase.executor)
                .allowMainThreadQueries()
                .build();
    }

    /** WorkManager (the Drive sync) starts on demand with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
