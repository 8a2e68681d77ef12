/*
 * Broadcast receiver that turns media-button presses, the audio-becoming-noisy event and three
 * custom cast actions into PlaybackControls calls. When the broadcast is ordered it then aborts
 * it, so later receivers don't get it. The base class's onReceive is not called, and an intent
 * with a null action is ignored.
 */
package com.garrorel.radioapp.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import radio.media.PlaybackControls;
import androidx.media.session.MediaButtonReceiver;

public final class MediaButtonIntentReceiver extends MediaButtonReceiver {
    @Override // MediaButtonReceiver
    public final void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent;
        int i;
        String action = intent.getAction();
        if (action != null) {
            if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON) || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // A noisy-audio event stops playback without needing any key event.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    PlaybackControls.stop(true);
                } else if (Intent.ACTION_MEDIA_BUTTON.equals(action) && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    i = keyEvent.getKeyCode();
                    if (i == KeyEvent.KEYCODE_MEDIA_NEXT) {
                        PlaybackControls.next();
                    }
                    if (i == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        PlaybackControls.playPause();
                    }
                    if (i == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        PlaybackControls.stop(true);
                    }
                    if (i == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        PlaybackControls.playPause();
                    }
                    if (i == KeyEvent.KEYCODE_HEADSETHOOK) {
                        PlaybackControls.playPause();
                    }
                    if (i == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                        PlaybackControls.previous();
                    }
                    if (i == KeyEvent.KEYCODE_MEDIA_STOP) {
                        PlaybackControls.stop(true);
                    }
                }
            }
            // Cast actions are compared ignoring case and checked for every action, independently
            // of the media-button branch above.
            if (action.equalsIgnoreCase("ACTION_CAST_NEXT")) {
                PlaybackControls.next();
            }
            if (action.equalsIgnoreCase("ACTION_CAST_PREV")) {
                PlaybackControls.previous();
            }
            if (action.equalsIgnoreCase("ACTION_CAST_STOP")) {
                PlaybackControls.stop(true);
            }
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
            return;
        }
    }
}
