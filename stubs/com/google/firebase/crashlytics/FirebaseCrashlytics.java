// STAND-IN for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here); this is
// NOT the real library. It sends nothing anywhere: log() writes the message to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
