/*
 * Controls RadioService from the rest of the app and relays its status back. The static methods
 * either start the service with an action intent through startServiceCompat, or change the
 * equalizer, compressor or fade-out directly on the static RadioService.radioPlayer, doing nothing
 * when it is null. An instance is the receiving side: register adds a local broadcast receiver for
 * EVENT_STATUS that passes each PlayerStatus to the listener. unregister must later be called on
 * the same instance to remove that receiver.
 */
package com.garrorel.animeradio.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garrorel.base.utils.LogHelper;
import com.garrorel.basslib.player.BASSMediaPlayer;
import com.garrorel.basslib.player.config.EQPreset;

@SuppressLint("UnsafeOptInUsageError")
public class RadioHelper {

    /**
     * Only EVENT_STATUS intents reach the listener, matching the single action in register's
     * filter; the status extra is the one put in by StatusSender.sendStatus.
     */
    class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogHelper.i(TAG, "receive "+intent.getAction());
            if (intent.getAction().equals(RadioService.EVENT_STATUS)) {
                PlayerStatus status = intent.getParcelableExtra("status");
                LogHelper.i(TAG, "status ", status);
                radioEventsListener.onLastStatus(status);
            }

        }
    }

    static String TAG = "RadioHelper";

    private final Context context;
    private final EventReceiver receiver;
    private final RadioEventsListener radioEventsListener;

    /**
     * Bound to the Looper of the thread that constructs the helper, so a RadioHelper must be
     * created on a thread that has one; register's delayed status request runs there.
     */
    private final Handler handler = new Handler();

    public RadioHelper(Context context, RadioEventsListener radioEventsListener) {
        this.context = context;
        this.radioEventsListener = radioEventsListener;

        receiver = new EventReceiver();
    }

    /**
     * Starts the service with the autostart action as a foreground start.
     */
    public static void autoStart(Context context) {
        LogHelper.i(TAG, "autoStart");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_AUTOSTART);
        startServiceCompat(context, i, true);
    }

    public static void changeEQ(int channel, float value) {
        LogHelper.i(TAG, "changeEQ");
        BASSMediaPlayer player = RadioService.radioPlayer;
        if (player != null) {
            player.setEQParam(channel, value);
        }
    }

    /**
     * Sends the play action with no channelId or radioTitle extras, unlike playStream.
     */
    public static void playLastStream(Context context) {
        LogHelper.i(TAG, "playStream");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_PLAY_STREAM);
        startServiceCompat(context, i, true);
    }

    public static void playNextStation(Context context) {
        LogHelper.i(TAG, "playNextStation");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_PLAY_NEXT_STREAM);
        startServiceCompat(context, i, true);
    }

    public static void playPrevStation(Context context) {
        LogHelper.i(TAG, "playPrevStation");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_PLAY_PREV_STREAM);
        startServiceCompat(context, i, true);
    }

    /**
     * Sends the same play action as playLastStream, plus the channel id and title extras.
     */
    public static void playStream(Context context, int channel, String title) {
        LogHelper.i(TAG, "playStream");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_PLAY_STREAM);
        i.putExtra("channelId", channel);
        i.putExtra("radioTitle", title);
        startServiceCompat(context, i, true);
    }

    /**
     * Broadcasts RadioService's stored last status right away, without starting the service.
     */
    public static void requestStatus(Context context) {
        LogHelper.i(TAG, "requestStatus");
        StatusSender.INSTANCE.sendStatus(context);
    }

    public static void setEQPreset(EQPreset eqPreset) {
        LogHelper.i(TAG, "setEQPreset");
        BASSMediaPlayer player = RadioService.radioPlayer;
        if (player != null) {
            player.setEQPreset(eqPreset);
        }
    }

    public static void setEnableCompressor(boolean enable) {
        LogHelper.i(TAG, "setEnableCompressor");
        BASSMediaPlayer player = RadioService.radioPlayer;
        if (player != null) {
            player.getEqConfig().setUseCompressor(enable);
        }
    }

    public static void setEnableEQ(boolean enable) {
        LogHelper.i(TAG, "setEnableEQ");
        BASSMediaPlayer player = RadioService.radioPlayer;
        if (player != null) {
            player.getEqConfig().setUseEqualizer(enable);
            player.getPreamp().setUsePreamp(enable);
        }
    }

    /**
     * The 30000 ms fade matches SleepTimerService, which schedules this call 30 seconds before its
     * stop.
     */
    public static void sleepTimerFadeout() {
        BASSMediaPlayer player = RadioService.radioPlayer;
        if (player != null) player.startFadeOut(30000);
    }

    private static void startServiceCompat(Context context, Intent i) {
        startServiceCompat(context, i, false);
    }

    /**
     * fromBackground records whether a foreground start was asked for. Above N_MR1 (API 26 on) a
     * foreground request uses startForegroundService, after which the service has to call
     * startForeground within the platform's time limit. Other requests use startService; its
     * IllegalStateException, which is thrown when the app may not start services from the
     * background, is printed and swallowed, so that request is dropped.
     */
    private static void startServiceCompat(Context context, Intent i, boolean foreground) {
        FirebaseCrashlytics.getInstance().log("startServiceCompat "+i.getAction()+" "+foreground);
        LogHelper.i(TAG, "startServiceCompat", i.getAction(), foreground);
        i.putExtra("fromBackground", foreground);
        if (foreground && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            context.startForegroundService(i);
        } else {
            try {
                context.startService(i);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * SleepTimerService passes false here, so the timer's stop goes through plain startService.
     */
    public static void stopPlayback(Context context, boolean foreground) {
        LogHelper.i(TAG, "stopPlayback");
        Intent i = new Intent(context, RadioService.class);
        i.setAction(RadioService.ACTION_STOP_PLAYBACK);
        startServiceCompat(context, i, foreground);
    }

    /**
     * Ends the service whatever its playback state, unlike stopServiceIfIdle.
     */
    public static void stopService(Context context) {
        LogHelper.i(TAG, "stopService");
        Intent i = new Intent(context, RadioService.class);
        context.stopService(i);
    }

    /**
     * Stops the service only when a player exists and the last reported state is STOPPED; in every
     * other case it only logs.
     */
    public static void stopServiceIfIdle(Context context) {
        LogHelper.i(TAG, "stopServiceIfIdle");
        if (RadioService.radioPlayer != null &&
                RadioService.Companion.getLastStatus().getState() == PlaybackState.STOPPED) {
            Intent i = new Intent(context, RadioService.class);
            context.stopService(i);
        } else {
            LogHelper.i(TAG, "service already stopped");
        }
    }

    /**
     * With requestOnListen, requestStatus is posted 100 ms later, so the new listener receives the
     * current status soon after registering.
     */
    public void register(boolean requestOnListen) {
        LogHelper.i(TAG, "register "+requestOnListen);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RadioService.EVENT_STATUS);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        if (requestOnListen) {
            handler.postDelayed(() -> requestStatus(context), 100);
        }
    }

    public void unregister() {
        LogHelper.i(TAG, "unregister");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


}
