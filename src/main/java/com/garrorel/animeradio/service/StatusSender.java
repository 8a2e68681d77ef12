/*
 * Publishes RadioService's last PlayerStatus to two audiences. In-process listeners get it through
 * a local EVENT_STATUS broadcast, which RadioHelper receivers forward. The home-screen widget gets
 * it through an explicit system broadcast to PlayWidgetProvider.
 */
package com.garrorel.animeradio.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrorel.animeradio.widget.PlayWidgetProvider;
import com.garrorel.base.utils.LogHelper;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("UnsafeOptInUsageError")
public final class StatusSender {

    public static final StatusSender INSTANCE = new StatusSender();
    private static final String TAG = StatusSender.class.getSimpleName();

    private StatusSender() {
    }

    /**
     * The widget provider is addressed by class with the widget-update action, because a
     * LocalBroadcastManager broadcast only reaches receivers registered with that manager.
     */
    private final void sendToWidget(Context context) {
        Intent i = new Intent(context, PlayWidgetProvider.class);
        i.setAction(RadioService.ACTION_WIDGET_UPDATE);
        i.putExtra("status", RadioService.Companion.getLastStatus());
        context.sendBroadcast(i);
    }

    public final String getTAG() {
        return TAG;
    }

    public final void sendStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LogHelper.i(getTAG(), "sendStatus");
        Intent intent = new Intent();
        intent.setAction(RadioService.EVENT_STATUS);
        intent.putExtra("status", RadioService.Companion.getLastStatus());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        sendToWidget(context);
    }
}
