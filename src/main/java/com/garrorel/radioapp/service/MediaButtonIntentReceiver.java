package com.garrorel.radioapp.service;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import radio.media.PlaybackControls;
import androidx.media.session.MediaButtonReceiver;
import kotlin.text.StringsKt;

public final class MediaButtonIntentReceiver extends MediaButtonReceiver {
    @Override // MediaButtonReceiver
    public final void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent;
        int i;
        intent.getClass();
        String action = intent.getAction();
        // A null action skips every branch below.
        if (action != null) {
            if (action.equalsIgnoreCase("android.intent.action.MEDIA_BUTTON") || "android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                    PlaybackControls.stop(true);
                } else if ("android.intent.action.MEDIA_BUTTON".equals(action) && keyEvent != null && keyEvent.getAction() == 0) {
                    keyEvent.toString();
                    i = keyEvent.getKeyCode();
                    // KeyEvent codes: 87 next, 126 play, 127 pause, 85 play/pause, 79 headset
                    // hook, 88 previous, 86 stop. Play and headset hook toggle; pause stops.
                    if (87 == i) {
                        PlaybackControls.next();
                    }
                    if (126 == i) {
                        PlaybackControls.playPause();
                    }
                    if (127 == i) {
                        PlaybackControls.stop(true);
                    }
                    if (85 == i) {
                        PlaybackControls.playPause();
                    }
                    if (79 == i) {
                        PlaybackControls.playPause();
                    }
                    if (88 == i) {
                        PlaybackControls.previous();
                    }
                    if (86 == i) {
                        PlaybackControls.stop(true);
                    }
                }
            }
            // Cast actions match case-insensitively and are checked whatever the media button
            // branch did.
            if (action.equalsIgnoreCase("ACTION_CAST_NEXT")) {
                PlaybackControls.next();
            }
            if (action.equalsIgnoreCase("ACTION_CAST_PREV")) {
                PlaybackControls.previous();
            }
            if (action.equalsIgnoreCase("ACTION_CAST_STOP")) {
                PlaybackControls.stop(true);
            }
            // Stops delivery to later receivers of an ordered broadcast, so the same press is not
            // handled twice.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
            return;
        }
        StringsKt.equals(action, "android.intent.action.HEADSET_PLUG", true);
    }
}
