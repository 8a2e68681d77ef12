/*
 * Fetches a UID token by scraping an HTML page on a background thread and caches it in static
 * fields for one day. fetchUid returns the cached value at once and, when none is cached, starts a
 * thread that runs updateUid. updateUid downloads the page and cuts out the text between ";UID="
 * and the next double quote. It then stores that text with a timestamp and reports success or
 * failure to the callback on the main thread through mainHandler.
 */
package com.garrorel.animeradio.service;

import android.os.Handler;
import android.os.Looper;

import app.image.AppUtils;
import app.image.LogHelper;

import com.garrorel.animeradio.MyApp;

import java.io.IOException;

import org.jsoup.Jsoup;

public class LoveRadioUidUpdater {

    public interface UidCallback {
        void onUidUpdated(String uid);
        void onError();
    }

    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Computed once when the class loads and sent as the User-Agent of every fetch.
     */
    private static final String deviceUid = AppUtils.getUserAgent(MyApp.getInstance());
    static String uid = null;
    static long lastUpdateMillis = 0;

    public static String fetchUid(UidCallback callback)
    {
        long now = System.currentTimeMillis();
        // A value older than 24*60*60*1000 = 86,400,000 ms (one day) is dropped, so this call
        // starts a fresh fetch.
        if (now - lastUpdateMillis > 24*60*60*1000)
            uid = null;

        // A thread is started on each call that finds uid null, including calls made while an
        // earlier fetch is still running.
        if (uid == null) {
            Thread thread = new Thread(() -> updateUid(callback));
            thread.start();
        }
        // Returns null when a fetch has just been started; the new value arrives only through the
        // callback.
        return uid;
    }

    private static void notifySuccess(UidCallback callback) {
        callback.onUidUpdated(uid);
    }

    private static void notifyUidNotFound(UidCallback callback) {
        callback.onError();
    }

    private static void notifyNetworkError(UidCallback callback) {
        callback.onError();
    }

    private static void updateUid(UidCallback callback)
    {
        try {
            String res = Jsoup
                    .connect("https://www.loveradio.ru/player")
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                    .header("accept-encoding", "gzip")
                    .userAgent(deviceUid)
                    .get().html();

            if (res != null) {
                LogHelper.verbose("LoveRadioUIDUpdater", "HTML size: " + res.length());

                int p1 = res.indexOf(";UID=");
                int p2 = res.indexOf("\"", p1);
                // p1 is -1 when the marker is absent, and p1 > 0 also rejects a marker at index 0.
                // For "x;UID=abc\"", p1 = 1 and p2 = 9, and substring(p1+5, p2) skips the five
                // characters of ";UID=" to give "abc".
                if (p1 > 0 && p2 > 0) {
                    uid = res.substring(p1+5, p2);
                    LogHelper.verbose("LoveRadioUIDUpdater", "new UID: ", uid);
                    // The timestamp is set only on success, so a failed fetch leaves uid null and
                    // the next fetchUid call tries again.
                    lastUpdateMillis = System.currentTimeMillis();
                    // Posting to the main looper makes onUidUpdated and onError run on the UI
                    // thread rather than on the worker thread.
                    mainHandler.post( () -> notifySuccess(callback) );
                }
                else
                    mainHandler.post( () -> notifyUidNotFound(callback) );
            }
            else
                mainHandler.post( () -> notifyNetworkError(callback) );

        } catch (IOException e) {
            e.printStackTrace();
            mainHandler.post( () -> notifyNetworkError(callback) );
        }
    }

}
