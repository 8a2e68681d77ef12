package com.garrorel.radioapp;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.garrorel.radioapp.db.AppDatabase;

import java.util.Locale;

/**
 * The program's Application. Every caller reaches the running instance through {@link #getContext()}.
 */
public class MyApp extends Application {

    private static MyApp instance;

    /** Whether the device speaks Russian: station tags then show their Russian names. */
    public static boolean d_2;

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
        d_2 = "ru".equals(Locale.getDefault().getLanguage());
        AppDatabase.instance = Room.databaseBuilder(this, AppDatabase.class, "radio.db")
                .setQueryExecutor(AppDatabase.executor)
                .allowMainThreadQueries()
                .build();
    }
}
