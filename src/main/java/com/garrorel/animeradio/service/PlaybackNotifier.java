/*
 * Builds and posts the ongoing playback notification for RadioService, always under notification
 * id 10 on channel "playback_channel_id". showNotification builds a fresh notification from a
 * PlayerStatus on every call. Above API level O it uses MediaStyle with the media session token
 * and five actions; otherwise it uses a custom compact and expanded RemoteViews layout. It then
 * either promotes the service to the foreground or simply notifies. The built notification and its
 * views are kept in fields, so updatePlayPauseIcon can patch the play/pause control and re-post,
 * ensureForeground can re-promote, and stopNotification clears everything.
 */
package com.garrorel.animeradio.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.garrorel.animeradio.RadioActivity;

import app.image.LogHelper;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import app.prefs.PreferencesProvider;

import app.res.Dimens;
import app.res.Drawables;
import app.res.Layouts;
import app.res.StringRes;
import app.res.ViewTagKeys;

/**
 * Responsible for managing playback notifications
 **/
@SuppressLint("NewApi")
public class PlaybackNotifier {
    private final NotificationManager notificationManager;
    private final RadioService service;
    /**
     * The last notification built by showNotification; it is null before the first show and after
     * stopNotification. ensureForeground and updatePlayPauseIcon both depend on it.
     */
    private android.app.Notification notification = null;
    /**
     * Assigned only on the branch for API level O and below.
     */
    private RemoteViews expandedView;
    /**
     * Recreated on each showNotification call on both branches, and kept so updatePlayPauseIcon
     * can change its toggle button.
     */
    private RemoteViews compactView;


    /**
     * Takes the service used as Context for the system service, strings and every PendingIntent.
     * From API O it creates the channel that every notification here posts to.
     */
    public PlaybackNotifier(RadioService radioService) {
        this.service = radioService;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "playback_channel_id";
            CharSequence name = service.getString(StringRes.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
            //set notification badge
            notificationChannel.setShowBadge(true);
            // A null sound keeps the channel silent, so repeated posts under id 10 on each track
            // change make no sound.
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * A minimal notification with only an icon, a title and the tap intent. It is used when there
     * is no full notification or posting the full one throws, so startForeground still receives a
     * valid notification.
     */
    private android.app.Notification buildNotification() {
        String channelId = "playback_channel_id";
        return (new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(Drawables.ic_notification)
                .setContentIntent(createContentIntent())
                .setContentTitle(service.getString(StringRes.app_name))
                .build()
        );
    }

    /**
     * NEW_TASK is required to start an activity from the service context. With request code 0 and
     * an unchanged intent, every call resolves to the same PendingIntent.
     */
    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(service, RadioActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(
                service, 0, openUI, PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void updateCompactViews(RemoteViews compactView, String channelName, String artist, String song, Bitmap art) {


        compactView.setTextViewText(ViewTagKeys.compact_channel_name, channelName);
        // Joins artist and song with " - " and drops the separator when song is empty: artist "A"
        // with song "" shows "A", and with song "B" shows "A - B".
        compactView.setTextViewText(ViewTagKeys.compact_track, artist + (TextUtils.isEmpty(song) ? "" : " - " + song));

        Resources res = service.getResources();
        res.getDimension(Dimens.notification_image_width);
        res.getDimension(Dimens.notification_image_height);

        // A recycled bitmap cannot be drawn, so it falls back to default_cover just like a null
        // one.
        if (art != null && !art.isRecycled()) {
            compactView.setImageViewBitmap(ViewTagKeys.compact_cover, art);
        }
        else
            compactView.setImageViewResource(ViewTagKeys.compact_cover, Drawables.default_cover);
    }

    /**
     * Writes into the expandedView field, so it must run only after showNotification has created
     * that view.
     */
    private void updateExpandedViews(String channelName, String artist, String song, Bitmap art) {

        expandedView.setTextViewText(ViewTagKeys.expanded_channel_name, channelName);
        expandedView.setTextViewText(ViewTagKeys.expanded_artist, artist);
        expandedView.setTextViewText(ViewTagKeys.expanded_song, song);

        if (art != null && !art.isRecycled()) {
            expandedView.setImageViewBitmap(ViewTagKeys.expanded_cover, art);
        }
        else
            expandedView.setImageViewResource(ViewTagKeys.expanded_cover, Drawables.default_cover);
    }

    /**
     * Both the play and pause buttons always carry their own intents; only their visibility
     * follows isPlaying, so exactly one of them shows.
     */
    private void setupExpandedButtons(boolean isPlaying) {
        expandedView.setOnClickPendingIntent(ViewTagKeys.expanded_play, createActionIntent(ACTION_PLAY));
        expandedView.setOnClickPendingIntent(ViewTagKeys.expanded_pause, createActionIntent(ACTION_PAUSE));

        if (isPlaying) {
            expandedView.setViewVisibility(ViewTagKeys.expanded_play, View.GONE);
            expandedView.setViewVisibility(ViewTagKeys.expanded_pause, View.VISIBLE);
        } else {
            expandedView.setViewVisibility(ViewTagKeys.expanded_play, View.VISIBLE);
            expandedView.setViewVisibility(ViewTagKeys.expanded_pause, View.GONE);
        }

        expandedView.setOnClickPendingIntent(ViewTagKeys.expanded_next, createActionIntent(ACTION_NEXT));
        expandedView.setOnClickPendingIntent(ViewTagKeys.expanded_prev, createActionIntent(ACTION_PREV));
        expandedView.setOnClickPendingIntent(ViewTagKeys.expanded_close, createActionIntent(ACTION_STOP));
        expandedView.setImageViewResource(ViewTagKeys.expanded_play, Drawables.ic_play);
        expandedView.setImageViewResource(ViewTagKeys.expanded_pause, Drawables.ic_pause);
        expandedView.setImageViewResource(ViewTagKeys.expanded_prev, Drawables.ic_prev);
        expandedView.setImageViewResource(ViewTagKeys.expanded_next, Drawables.ic_next);

        expandedView.setImageViewResource(ViewTagKeys.expanded_close, Drawables.ic_close);
    }

    /**
     * The compact layout has a single toggle button whose intent and icon both follow isPlaying:
     * pause while playing, play otherwise.
     */
    private void setupCompactButtons(RemoteViews compactView, boolean isPlaying) {
        synchronized (this) {
            compactView.setOnClickPendingIntent(ViewTagKeys.compact_play_pause, isPlaying ? createActionIntent(ACTION_PAUSE) : createActionIntent(ACTION_PLAY));
            compactView.setOnClickPendingIntent(ViewTagKeys.compact_next, createActionIntent(ACTION_NEXT));
            compactView.setOnClickPendingIntent(ViewTagKeys.compact_prev, createActionIntent(ACTION_PREV));
            compactView.setOnClickPendingIntent(ViewTagKeys.compact_close, createActionIntent(ACTION_STOP));

            compactView.setImageViewResource(ViewTagKeys.compact_play_pause, isPlaying ? Drawables.ic_pause : Drawables.ic_play);
            compactView.setImageViewResource(ViewTagKeys.compact_prev, Drawables.ic_prev);
            compactView.setImageViewResource(ViewTagKeys.compact_next, Drawables.ic_next);

            compactView.setImageViewResource(ViewTagKeys.compact_close, Drawables.ic_close);
        }
    }

    /**
     * These codes select the intent action and also serve as PendingIntent request codes, so each
     * button gets its own PendingIntent.
     */
    private final static int ACTION_PLAY       = 1;
    private final static int ACTION_PAUSE      = 2;
    private final static int ACTION_NEXT       = 3;
    private final static int ACTION_PREV       = 4;
    private final static int ACTION_STOP       = 5;
    private final static int ACTION_ADDFAV = 6;

    /**
     * Returns null for an unknown code. Every branch targets RadioService explicitly and sets
     * fromBackground to true.
     */
    private final PendingIntent createActionIntent(int action) {

        ComponentName compName = new ComponentName(service, RadioService.class);

        switch (action) {
            case ACTION_PLAY: {
                Intent intent = new Intent(RadioService.ACTION_PLAY);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_PLAY, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case ACTION_PAUSE: {
                Intent intent = new Intent(RadioService.ACTION_PAUSE);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_PAUSE, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case ACTION_NEXT: {
                Intent intent = new Intent(RadioService.ACTION_NEXT);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_NEXT, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case ACTION_PREV: {
                Intent intent = new Intent(RadioService.ACTION_PREV);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_PREV, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case ACTION_STOP: {
                Intent intent = new Intent(RadioService.ACTION_CLOSE);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_STOP, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case ACTION_ADDFAV: {
                Intent intent = new Intent(RadioService.ACTION_ADD_TO_FAVORITES);
                intent.setComponent(compName);
                intent.putExtra("fromBackground", true);
                return PendingIntent.getService(service, ACTION_ADDFAV, intent, PendingIntent.FLAG_IMMUTABLE);
            }
        }
        return null;
    }

    private void startFallbackForeground() {
        // Uses the same id 10 as the full notification, so a later notify under that id replaces
        // it.
        service.startForeground(10, buildNotification());
    }

    /**
     * Re-promotes the service using the last built notification, passing the media-playback
     * service type from API Q, which is where the three-argument startForeground exists. If there
     * is no notification yet, or promotion throws, it falls back to the minimal notification so
     * the service still enters the foreground.
     */
    void ensureForeground() {
        LogHelper.info("checkForeground", "FOREGROUND CHECKED!");
        if (notification != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    service.startForeground(10, notification);
                } else {
                    service.startForeground(
                            10, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }

            } catch (Throwable e) {

                e.printStackTrace();
                startFallbackForeground();
            }
        }
        else {
            startFallbackForeground();
        }
    }

    public void stopNotification() {
        // stopForeground(true) removes the foreground notification, and cancel(10) also clears one
        // that was posted only through notify. Setting notification to null turns later
        // updatePlayPauseIcon calls into no-ops.
        service.stopForeground(true);
        notificationManager.cancel(10);
        notification = null;
    }

    /**
     * Rebuilds everything from status; mediaSession is read only on the branch above API O. With
     * foreground true the service is promoted, otherwise the notification is only posted.
     */
    public void showNotification(PlayerStatus status, Bitmap art, MediaSessionCompat mediaSession, boolean foreground) {
        compactView = new RemoteViews(service.getPackageName(), Layouts.notification_compact);
        updateCompactViews(compactView, status.getChannelName(), status.getArtist(), status.getSong(), art);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "playback_channel_id")
                .setSmallIcon(Drawables.ic_notification)
                .setContentIntent(createContentIntent())
                .setContentTitle(status.getChannelName())
                .setContentText(status.getArtist() + (TextUtils.isEmpty(status.getSong()) ? "" : " - " + status.getSong()))
                .setOngoing(true)
                .setContent(compactView);

        setupCompactButtons(compactView, status.getState() == PlaybackState.PLAY);

        // The test is strictly greater than O, so API 26 itself takes the RemoteViews branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(Notification.CATEGORY_SERVICE);

            // The preference is read on each call and defaults to public when unset.
            if (PreferencesProvider.getPrefs().getBoolean("pref_enable_lockscreen_controls", true))
                builder.setVisibility(Notification.VISIBILITY_PUBLIC); // for lockscreen showing
            else
                builder.setVisibility(Notification.VISIBILITY_PRIVATE); // hides details on a secure lockscreen

            // Attaching the notification to a media session
            MediaStyle mediaSt = new MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(1, 2, 3)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(createActionIntent(ACTION_STOP));
            builder.setStyle(mediaSt);

            // art may be null, in which case no large icon is shown.
            builder.setLargeIcon(art);

            builder.addAction(Drawables.ic_close, "close", createActionIntent(ACTION_STOP));
            builder.addAction(Drawables.ic_prev, "prev", createActionIntent(ACTION_PREV));
            // This action lands at index 2, the slot that updatePlayPauseIcon replaces later.
            if (status.getState() == PlaybackState.PLAY)
                builder.addAction(Drawables.ic_pause, "pause", createActionIntent(ACTION_PAUSE));
            else
                builder.addAction(Drawables.ic_play, "play", createActionIntent(ACTION_PLAY));
            builder.addAction(Drawables.ic_next, "next", createActionIntent(ACTION_NEXT));
            builder.addAction(Drawables.ic_favorite, "add to favorite", createActionIntent(ACTION_ADDFAV));

            notification = builder.build();
        }
        else {

            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(Notification.CATEGORY_SERVICE);
            if (PreferencesProvider.getPrefs().getBoolean("pref_enable_lockscreen_controls", true))
                builder.setVisibility(Notification.VISIBILITY_PUBLIC); // for lockscreen showing
            else
                builder.setVisibility(Notification.VISIBILITY_PRIVATE); // hides details on a secure lockscreen

            expandedView = new RemoteViews(service.getPackageName(), Layouts.notification_expanded);
            builder.setCustomBigContentView(expandedView);

            // The expanded view's buttons and texts are filled after build() but before the
            // notification is posted below.
            notification = builder.build();

            setupExpandedButtons(status.getState() == PlaybackState.PLAY);
            updateExpandedViews(status.getChannelName(), status.getArtist(), status.getSong(), art);
        }

        // Any failure while posting the full notification falls back to the minimal one under the
        // same id, in the same foreground or notify mode.
        try {
            if (foreground) {
                service.startForeground(10, notification);
            } else {
                notificationManager.notify(10, notification);
            }
        } catch (Throwable e) {
            if (foreground) {
                service.startForeground(10, buildNotification());
            } else {
                notificationManager.notify(10, buildNotification());
            }
        }
    }

    /**
     * Patches the stored notification in place and re-posts it under id 10 without rebuilding. It
     * does nothing before the first showNotification or after stopNotification.
     */
    public void updatePlayPauseIcon(boolean isPlaying) {
        if (notification != null && notificationManager != null) {

            // compactView is created on both branches, so its toggle is refreshed here regardless
            // of API level.
            if (compactView != null) {
                compactView.setImageViewResource(ViewTagKeys.compact_play_pause, isPlaying ? Drawables.ic_pause : Drawables.ic_play);
                setupCompactButtons(compactView, isPlaying);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

                Notification.Action[] actions = notification.actions;
                // On the MediaStyle branch the array holds the five actions added in
                // showNotification, and slot 2 is the play/pause action being swapped.
                if (actions.length > 2) {
                    actions[2] = isPlaying ? new Notification.Action(Drawables.ic_pause, "pause", createActionIntent(ACTION_PAUSE)) : new Notification.Action(Drawables.ic_play, "play", createActionIntent(ACTION_PLAY));
                }

            } else if (expandedView != null) {
                setupExpandedButtons(isPlaying);
            }

            notificationManager.notify(10, notification);
        }
    }
}
