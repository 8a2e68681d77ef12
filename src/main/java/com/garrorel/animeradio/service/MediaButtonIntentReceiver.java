/*
 * Receives media-button and audio-becoming-noisy broadcasts, plus three custom cast action
 * strings, and turns them into PlaybackService calls. Noisy audio, pause keys and stop keys pause
 * playback; play, play/pause and headset-hook keys go to playPause; next and previous keys skip.
 * Media-button events are acted on only for key-down, so a press and its release trigger a single
 * action. After handling, an ordered broadcast with a non-null action is aborted so that
 * lower-priority receivers do not get it as well.
 */
package com.garrorel.animeradio.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import app.image.LogHelper;

public class MediaButtonIntentReceiver extends MediaButtonReceiver {
    static String TAG = "MediaButtonIntent";
    /**
     * Gates only log(); the entry log in onReceive goes straight to LogHelper either way.
     */
    static boolean logEnabled = true;

    public static void log(String msg) {
        if (logEnabled && msg != null)
            LogHelper.debug(TAG, msg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        LogHelper.debug(TAG, "onReceive", intentAction);

        if (intentAction != null) {

            if (intentAction.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON) || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                // Read for both actions but used only in the media-button branch, since the noisy
                // intent is handled without a key event.
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                    PlaybackService.pause(context, true);
                } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction) && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    log("Action ---->" + intentAction +  "  KeyEvent----->" + event.toString());
                    int keycode = event.getKeyCode();

                    // The checks are separate ifs rather than else-ifs; because the keycode
                    // constants differ, a given key still matches only one of them.
                    if(KeyEvent.KEYCODE_MEDIA_NEXT == keycode){
                        PlaybackService.next(context);
                    }
                    // The play key, the headset hook and play/pause all route to playPause.
                    if(KeyEvent.KEYCODE_MEDIA_PLAY == keycode){
                        PlaybackService.playPause(context);
                    }
                    if(KeyEvent.KEYCODE_MEDIA_PAUSE == keycode){
                        PlaybackService.pause(context, true);
                    }

                    if (KeyEvent.KEYCODE_HEADSETHOOK == keycode) {
                        PlaybackService.playPause(context);
                    }

                    if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keycode) {
                        PlaybackService.playPause(context);
                    }

                    // headset previous
                    if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keycode) {
                        PlaybackService.previous(context);
                    }

                    // stop
                    if (KeyEvent.KEYCODE_MEDIA_STOP == keycode) {
                        PlaybackService.pause(context, true);
                    }

                }

            }

            // The cast actions are tested outside the media-button branch, so they match on the
            // action string alone and need no key event.
            if (intentAction.equalsIgnoreCase("ACTION_CAST_NEXT")) {
                PlaybackService.next(context);
            }

            if (intentAction.equalsIgnoreCase("ACTION_CAST_PREV")) {
                PlaybackService.previous(context);
            }

            if (intentAction.equalsIgnoreCase("ACTION_CAST_STOP")) {
                PlaybackService.pause(context, true);
            }

            // Aborting only applies to ordered broadcasts, hence the guard.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
        else {
            if (Intent.ACTION_HEADSET_PLUG.equalsIgnoreCase(intentAction)) {

            }
        }
    }

}
