/*
 * Builds and refreshes the one ongoing playback notification that keeps RadioService in the
 * foreground, and routes its buttons back to the service as intents. The constructor registers a
 * silent playback channel on O and later. showNotification then builds the full notification from
 * a PlayerStatus, stores it in notification, and either enters the foreground state or reposts it.
 * updatePlayState and checkForeground reuse that stored notification, so they only do their full
 * work after showNotification has run, and killNotification clears it again. Every playback button
 * carries a PendingIntent from retrievePlaybackActions that sends one of RadioService's action
 * strings back to the service.
 */
package com.garrorel.animeradio.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.media.app.NotificationCompat.MediaStyle;

import com.garrorel.animeradio.Prefs;
import com.garrorel.animeradio.RadioActivity;
import com.garrorel.animeradio.base.R;
import com.garrorel.base.utils.LogHelper;

import androidx.core.app.NotificationCompat;

@SuppressLint("NewApi")
public class NotificationHelper {
    private static final String PLAYBACK_CHANNEL_ID = "playback_channel_id";
    /**
     * Used for startForeground, notify and cancel alike, so each post replaces the same
     * notification entry instead of adding a second one.
     */
    public static final int RADIO_NOTIFICATION_ID = 10;

    /**
     * These codes pick the intent in retrievePlaybackActions and are also passed as that
     * PendingIntent's request code.
     */
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_PAUSE = 2;
    private static final int ACTION_NEXT = 3;
    private static final int ACTION_PREV = 4;
    private static final int ACTION_STOP = 5;
    private static final int ACTION_ADD_TO_FAVORITE = 6;

    private final RadioService service;
    private final NotificationManager notificationManager;
    /**
     * Last fully built notification; it is null until showNotification has run.
     */
    private Notification notification=null;

    /**
     * Collapsed RemoteViews from the latest showNotification, kept so that updatePlayState can
     * switch its play button in place.
     */
    private RemoteViews notificationTemplate;
    /**
     * Only created by showNotification on SDK levels up to and including O; on newer levels the
     * MediaStyle actions take its place.
     */
    private RemoteViews expandedView;

    public NotificationHelper(RadioService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);

        // Channels exist only from O on; the channel's sound is set to null, so reposting the
        // notification on each status change plays no sound.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = service.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(PLAYBACK_CHANNEL_ID, name, importance);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Minimal notification with only the icon, the app name and the tap intent, used when the full
     * notification is missing or fails to post.
     */
    private Notification getDefaultNotification() {
        return new NotificationCompat.Builder(service, PLAYBACK_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_radio)
                .setContentIntent(getPendingIntent())
                .setContentTitle(service.getString(R.string.app_name))
                .build();
    }

    /**
     * Tapping the notification opens RadioActivity; an explicit mutability flag such as
     * FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(service, RadioActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Line two joins artist and song with " - " only when the song is non-empty: artist "A" with
     * song "B" gives "A - B", while an empty or null song gives just "A".
     */
    private void initCollapsedLayout(RemoteViews cv, String channelName, String artist, String song, Bitmap art) {
        cv.setTextViewText(R.id.notification_base_line_one, channelName);
        cv.setTextViewText(R.id.notification_base_line_two, artist + (TextUtils.isEmpty(song)?"":" - "+song));

        Resources res = service.getResources();
        float px_h = res.getDimension(R.dimen.notification_big_icon_height);
        float px_w = res.getDimension(R.dimen.notification_big_icon_width);

        // A recycled bitmap can no longer be drawn, so a recycled art falls back to the bundled
        // default image, just as a null art does.
        if (art != null && !art.isRecycled()) {
            cv.setImageViewBitmap(R.id.notification_base_image, art);
        } else {
            cv.setImageViewResource(R.id.notification_base_image, R.drawable.default_image);
        }
    }

    /**
     * Shows artist and song on separate lines, so they are not joined here; expandedView must
     * already have been created by showNotification.
     */
    private void initExpandedLayout(String channelName, String artist, String song, Bitmap art) {
        expandedView.setTextViewText(R.id.notification_expanded_base_line_one, channelName);
        expandedView.setTextViewText(R.id.notification_expanded_base_line_two, artist);
        expandedView.setTextViewText(R.id.notification_expanded_base_line_three, song);
        if (art != null && !art.isRecycled()) {
            expandedView.setImageViewBitmap(R.id.notification_expanded_base_image, art);
        } else {
            expandedView.setImageViewResource(R.id.notification_expanded_base_image, R.drawable.default_image);
        }
    }

    /**
     * The expanded layout has separate play and pause buttons, each wired to its own intent;
     * playing only decides which one is visible, so a playing stream shows just the pause button.
     */
    private void initExpandedPlaybackActions(boolean playing) {
        expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_play,
                retrievePlaybackActions(ACTION_PLAY));
        expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_pause,
                retrievePlaybackActions(ACTION_PAUSE));

        if (playing) {
            expandedView.setViewVisibility(R.id.notification_expanded_base_play, View.GONE);
            expandedView.setViewVisibility(R.id.notification_expanded_base_pause, View.VISIBLE);
        } else {
            expandedView.setViewVisibility(R.id.notification_expanded_base_play, View.VISIBLE);
            expandedView.setViewVisibility(R.id.notification_expanded_base_pause, View.GONE);
        }

        expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_next, retrievePlaybackActions(ACTION_NEXT));
        expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_previous,
                retrievePlaybackActions(ACTION_PREV));
        expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_collapse, retrievePlaybackActions(ACTION_STOP));

        expandedView.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.ic_action_play);
        expandedView.setImageViewResource(R.id.notification_expanded_base_pause, R.drawable.ic_action_pause);
        expandedView.setImageViewResource(R.id.notification_expanded_base_previous, R.drawable.ic_action_prev);
        expandedView.setImageViewResource(R.id.notification_expanded_base_next, R.drawable.ic_action_next);
        expandedView.setImageViewResource(R.id.notification_expanded_base_collapse, R.drawable.ic_action_close);
    }

    /**
     * The collapsed layout has a single toggle button whose click and icon both follow playing:
     * while playing it sends the pause intent and shows the pause icon, otherwise it sends the
     * play intent and shows the play icon.
     */
    private void initPlaybackActions(RemoteViews rv, boolean playing) {
        synchronized (this) {
            rv.setOnClickPendingIntent(R.id.notification_base_play,
                    playing ? retrievePlaybackActions(ACTION_PAUSE) : retrievePlaybackActions(ACTION_PLAY));
            rv.setOnClickPendingIntent(R.id.notification_base_next, retrievePlaybackActions(ACTION_NEXT));
            rv.setOnClickPendingIntent(R.id.notification_base_previous, retrievePlaybackActions(ACTION_PREV));
            rv.setOnClickPendingIntent(R.id.notification_base_collapse, retrievePlaybackActions(ACTION_STOP));

            rv.setImageViewResource(R.id.notification_base_play,
                    playing ? R.drawable.ic_action_pause : R.drawable.ic_action_play);
            rv.setImageViewResource(R.id.notification_base_previous, R.drawable.ic_action_prev);
            rv.setImageViewResource(R.id.notification_base_next, R.drawable.ic_action_next);
            rv.setImageViewResource(R.id.notification_base_collapse, R.drawable.ic_action_close);
        }
    }

    /**
     * Each intent targets RadioService explicitly, carries the matching RadioService action and
     * fromBackground=true, and becomes an immutable service PendingIntent. An unknown code returns
     * null, but every caller in this class passes one of the six constants.
     */
    private final PendingIntent retrievePlaybackActions(final int which) {
        PendingIntent pendingIntent;
        final ComponentName serviceName = new ComponentName(service, RadioService.class);
        switch (which) {
            case ACTION_PLAY:
                Intent playIntent = new Intent(RadioService.ACTION_PLAY_STREAM);
                playIntent.setComponent(serviceName);
                playIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_PLAY, playIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case ACTION_PAUSE:
                Intent pauseIntent = new Intent(RadioService.ACTION_PAUSE_PLAYBACK);
                pauseIntent.setComponent(serviceName);
                pauseIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_PAUSE, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case ACTION_NEXT:
                Intent nextIntent = new Intent(RadioService.ACTION_PLAY_NEXT_STREAM);
                nextIntent.setComponent(serviceName);
                nextIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_NEXT, nextIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case ACTION_PREV:
                Intent previousIntent = new Intent(RadioService.ACTION_PLAY_PREV_STREAM);
                previousIntent.setComponent(serviceName);
                previousIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_PREV, previousIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case ACTION_STOP:
                Intent stopIntent = new Intent(RadioService.ACTION_STOP_SERVICE);
                stopIntent.setComponent(serviceName);
                stopIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_STOP, stopIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case ACTION_ADD_TO_FAVORITE:
                Intent favoriteIntent = new Intent(RadioService.ACTION_ADD_TO_FAVORITE);
                favoriteIntent.setComponent(serviceName);
                favoriteIntent.putExtra("fromBackground", true);
                pendingIntent = PendingIntent.getService(service, ACTION_ADD_TO_FAVORITE, favoriteIntent, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            default:
                break;
        }
        return null;
    }

    /**
     * Enters the foreground state with the minimal notification, so the service still becomes a
     * foreground service when no full notification can be used.
     */
    private void showSystemMessage() {
        service.startForeground(RADIO_NOTIFICATION_ID, getDefaultNotification());
    }

    /**
     * Re-enters the foreground state with the stored notification, and from Q on also declares the
     * media-playback foreground service type. When no notification has been stored yet, or
     * startForeground throws, the default notification is used instead.
     */
    void checkForeground() {
        LogHelper.w("checkForeground", "FOREGROUND CHECKED!");
        if (notification!=null) {
            try {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    service.startForeground(RADIO_NOTIFICATION_ID, notification);
                } else {
                    service.startForeground(RADIO_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                showSystemMessage();
            }
        } else
            showSystemMessage();
    }

    /**
     * stopForeground(true) removes the foreground notification, and the explicit cancel also
     * removes one that was only posted through notify. Clearing notification makes later
     * checkForeground calls use the default notification, and makes updatePlayState do nothing
     * until showNotification runs again.
     */
    public void killNotification() {
        service.stopForeground(true);
        notificationManager.cancel(RADIO_NOTIFICATION_ID);
        notification = null;
    }

    /**
     * Rebuilds the whole notification on each call, with a fresh collapsed RemoteViews that
     * replaces notificationTemplate. firstLaunch chooses startForeground for the first post and
     * notify for later updates; if that call throws, the same path is retried with the default
     * notification.
     */
    public void showNotification(PlayerStatus status, Bitmap art, MediaSessionCompat mediaSession, boolean firstLaunch) {
        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.notification_template_base);
        notificationTemplate = rv;
        initCollapsedLayout(rv, status.getChannelName(), status.getArtist(), status.getSong(), art);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, PLAYBACK_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_radio)
                .setContentIntent(getPendingIntent())
                .setContentTitle(status.getChannelName())
                .setContentText(status.getArtist() + (TextUtils.isEmpty(status.getSong())?"":" - "+status.getSong()))
                .setOngoing(true)
                .setContent(notificationTemplate);

        initPlaybackActions(notificationTemplate, status.getState() == PlaybackState.PLAY);

        // The test is strictly greater than O, so API 26 itself takes the custom expanded-view
        // branch below, while newer levels use MediaStyle bound to the media session token.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            // The pref defaults to true: PUBLIC shows the full notification on a secure lock
            // screen, while PRIVATE hides its content there.
            if (Prefs.getPrefs().getBoolean("pref_enable_lockscreen_controls", true)) {
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            }

            // Action indexes follow the addAction order below (0 close, 1 prev, 2 play or pause, 3
            // next, 4 favorite), so the compact view (1, 2, 3) shows prev, play/pause and next.
            MediaStyle style = new MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(1, 2, 3)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(retrievePlaybackActions(ACTION_STOP));
            notificationBuilder.setStyle(style);
            notificationBuilder.setLargeIcon(art);

            notificationBuilder.addAction(R.drawable.ic_action_close, "close", retrievePlaybackActions(ACTION_STOP));
            notificationBuilder.addAction(R.drawable.ic_action_prev, "prev", retrievePlaybackActions(ACTION_PREV));
            // Only one of play or pause is added, so the toggle sits at index 2 in both states;
            // updatePlayState depends on that index.
            if (status.getState() == PlaybackState.PLAY)
                notificationBuilder.addAction(R.drawable.ic_action_pause, "pause", retrievePlaybackActions(ACTION_PAUSE));
            else
                notificationBuilder.addAction(R.drawable.ic_action_play, "play", retrievePlaybackActions(ACTION_PLAY));
            notificationBuilder.addAction(R.drawable.ic_action_next, "next", retrievePlaybackActions(ACTION_NEXT));
            notificationBuilder.addAction(R.drawable.ic_action_favorite_outline, "add to favorite", retrievePlaybackActions(ACTION_ADD_TO_FAVORITE));
            notification = notificationBuilder.build();
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            if (Prefs.getPrefs().getBoolean("pref_enable_lockscreen_controls", true)) {
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            }

            // A fresh expanded layout is set as the big content view; initExpandedPlaybackActions
            // and initExpandedLayout then fill it.
            expandedView = new RemoteViews(service.getPackageName(), R.layout.notification_template_expanded_base);
            notificationBuilder.setCustomBigContentView(expandedView);
            notification = notificationBuilder.build();
            initExpandedPlaybackActions(status.getState() == PlaybackState.PLAY);
            initExpandedLayout(status.getChannelName(), status.getArtist(), status.getSong(), art);
        }
        try {
            if (firstLaunch) {
                service.startForeground(RADIO_NOTIFICATION_ID, notification);
            } else {
                notificationManager.notify(RADIO_NOTIFICATION_ID, notification);
            }
        } catch (Throwable e) {
            if (firstLaunch) {
                service.startForeground(RADIO_NOTIFICATION_ID, getDefaultNotification());
            } else {
                notificationManager.notify(RADIO_NOTIFICATION_ID, getDefaultNotification());
            }
        }
    }

    /**
     * Switches the play/pause control on the stored notification and reposts it, without
     * rebuilding anything else from a PlayerStatus.
     */
    public void updatePlayState(boolean playing) {
        if (notification!=null && notificationManager!=null) {
            if (notificationTemplate!=null) {
                notificationTemplate.setImageViewResource(R.id.notification_base_play,
                        playing ? R.drawable.ic_action_pause : R.drawable.ic_action_play);
                initPlaybackActions(notificationTemplate, playing);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (notification!=null){
                    // Index 2 is the play/pause toggle in showNotification's action order; the
                    // length check skips a stored notification with fewer than three actions.
                    if (notification.actions.length > 2)
                        if (playing) {
                            notification.actions[2] = new Notification.Action(R.drawable.ic_action_pause, "pause", retrievePlaybackActions(ACTION_PAUSE));
                        } else {
                            notification.actions[2] = new Notification.Action(R.drawable.ic_action_play, "play", retrievePlaybackActions(ACTION_PLAY));
                        }
                }
            } else
                if (expandedView!=null)
                    initExpandedPlaybackActions(playing);
            // Posting under the same id replaces the visible notification with the changed one.
            notificationManager.notify(RADIO_NOTIFICATION_ID, notification);
        }
    }
}
