/*
 * Casts radio channels to a Cast receiver and reports cast playback to the rest of the app as
 * PlayerStatus broadcasts on RadioService.EVENT_STATUS. The constructor wires the cast context and
 * player listeners; when a session becomes available the Listener is told and startServer launches
 * the LocalServer and the metadata poller. castChannel builds a media item whose artwork URI
 * points back at that LocalServer, loads it through the cast session and retargets ICY metadata
 * polling at the stream. Every broadcast reads the shared currentChannel, which castChannel
 * replaces.
 */
package com.garrorel.animeradio.cast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.cast.CastPlayer;
import androidx.media3.common.b_2;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.dynamite.DynamiteModule;
import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.base.R;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;
import com.garrorel.animeradio.service.LoveRadioUIDUpdater;
import com.garrorel.animeradio.service.PlaybackState;
import com.garrorel.animeradio.service.PlayerStatus;
import com.garrorel.animeradio.service.RadioService;
import com.garrorel.base.utils.LogHelper;
import com.garrorel.utils.AppUtils;

import e2.r_2;

import f2.n_2;
import f2.q_2;
import f2.s_2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import n7.c_2;

import org.json.JSONObject;

public class CastRadioPlayer {
    public interface Listener {
        void onStartCasting();
        void onStopCasting();
    }

    Listener listener;

    CastPlayer castPlayer;
    LocalServer  localServer;
    IcyStreamMeta icyStreamMeta = new IcyStreamMeta();
    private CastContext castContext;
    private Timer streamMetaTimer = new Timer();
    private int castPort = 9000;
    private String TAG = "CastRadioPlayer";
    String appName = "";

    /**
     * Starts from the channel already selected in the RadioList singleton, so status broadcasts
     * have a channel to report before castChannel is ever called.
     */
    RadioChannel currentChannel = RadioList.getInstance().getCurrentChannel();

    public CastRadioPlayer(Context context, Listener listener) {
        this.listener = listener;
        try {
            castContext = CastContext.f(context);
            // initCast catches its own exceptions, so a failure there still lets the port
            // calculation below run.
            initCast();
            appName = context.getString(R.string.app_name);
            // local server port is derived from the app name
            castPort = castPort + appName.length() + appName.getBytes(StandardCharsets.UTF_8)[0] + appName.getBytes(StandardCharsets.UTF_8)[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCast() {
        try {
            castContext = CastContext.f(MyApp.getContext());

            castContext.a(new c_2() {
                @Override
                public void onCastStateChanged(int state) {
                    LogHelper.d(TAG, "onCastStateChanged", state);
                }
            });

            LogHelper.w(TAG, "IP", AppUtils.getLocalIpAddress());

            castPlayer = new CastPlayer(castContext);
            castPlayer.h0(false);
            castPlayer.m0(new r_2() {
                @Override
                public void onCastSessionAvailable() {
                    LogHelper.e(TAG, "onCastSessionAvailable");
                    // Also called when a session already exists at startup, so the server and
                    // poller come up without a user action.
                    listener.onStartCasting();
                    startServer();
                }


                @Override
                public void onCastSessionUnavailable() {
                    LogHelper.e(TAG, "onCastSessionUnavailable");
                    listener.onStopCasting();
                    // Only broadcasts STOPPED; the local server and metadata timer keep running
                    // until stopServer is called.
                    sendStopPlay();
                }
            });
            castPlayer.G(new s_2.d_2() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    LogHelper.e(TAG, "onPlaybackStateChanged", playbackState);
                }

                @Override
                public void onPlayerError(q_2 error) {
                    // A playback error is reported to the UI the same way as a lost session.
                    LogHelper.e(TAG, "onPlayerError", error);
                    listener.onStopCasting();
                    sendStopPlay();
                }

                @Override
                public void onEvents(s_2 player, s_2.c_2 events) {
                    // Logs each event in the set by index.
                    for (int i = 0; i < events.b(); i++)
                        LogHelper.e(TAG, "onEvent", events.a(i));
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    LogHelper.e(TAG, "onIsLoadingChanged", isLoading);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    LogHelper.e(TAG, "onIsPlayingChanged", isPlaying);
                    // Only the transition into playing is reported; pausing is not broadcast from
                    // here.
                    if (isPlaying)
                        sendStartPlay();
                }

                @Override
                public void onAvailableCommandsChanged(s_2.b_2 availableCommands) {
                    // This and the overrides below only delegate to the interface defaults and add
                    // no behaviour.
                    s_2.d_2.super.onAvailableCommandsChanged(availableCommands);
                }


                @Override
                public void onMediaItemTransition(n_2 mediaItem, int reason) {
                    s_2.d_2.super.onMediaItemTransition(mediaItem, reason);
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    s_2.d_2.super.onPlayWhenReadyChanged(playWhenReady, reason);
                }

                @Override
                public void onPositionDiscontinuity(s_2.e_2 oldPosition, s_2.e_2 newPosition, int reason) {
                    s_2.d_2.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                }
            });
        } catch (RuntimeException e) {
            // If any cause in the chain is a DynamiteModule.LoadingException, only a short error is
            // logged. Fields assigned before the failure stay null, so isCasting() reports false.
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                if (cause instanceof DynamiteModule.LoadingException) {
                    LogHelper.e(TAG, "cast_context_error");
                    return;
                }
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendStartConnecting() {
        Intent i = new Intent();
        i.setAction(RadioService.EVENT_STATUS);
        // Artist, title and hash are left empty because no track is known while connecting.
        i.putExtra("status",
                new PlayerStatus(PlaybackState.CONNECTING, currentChannel.id, currentChannel.name, "", "", "", 0, 0)
        );
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(i);
    }

    private void sendStartPlay() {
        Intent i = new Intent();
        i.setAction(RadioService.EVENT_STATUS);
        i.putExtra("status",
                new PlayerStatus(PlaybackState.PLAY, currentChannel.id, currentChannel.name, "", "", "", 0, 0)
        );
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(i);
    }

    private void sendStopPlay() {
        Intent i = new Intent();
        i.setAction(RadioService.EVENT_STATUS);
        i.putExtra("status",
                new PlayerStatus(PlaybackState.STOPPED, currentChannel.id, currentChannel.name, "", "", "", 0, 0)
        );
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(i);
    }

    private void startMetaReceiver() {
        // A cancelled java.util.Timer cannot be rescheduled, so the old one is cancelled and a
        // fresh one created on every start.
        stopMetaReceiver();
        // stream meta receiver
        streamMetaTimer = new Timer();
        streamMetaTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Rebroadcasting PLAY on each tick keeps late subscribers in sync with an
                    // active cast.
                    if (isCasting())
                        sendStartPlay();

                    icyStreamMeta.refreshMeta();
                    LogHelper.e(TAG, "onMeta", icyStreamMeta.getArtist(), icyStreamMeta.getTitle());
                    // A broadcast is sent if either field is non-empty; with both empty the last
                    // song name stays shown.
                    if (!icyStreamMeta.getArtist().isEmpty() || !icyStreamMeta.getTitle().isEmpty())
                        sendSongName(icyStreamMeta.getArtist(), icyStreamMeta.getTitle());
                } catch (Exception e) {
                    // Catching everything matters: an uncaught exception would kill the Timer
                    // thread and stop all later polls.
                    e.printStackTrace();
                }
            }
        }, 0, 10 * 1000);
    }

    private void stopMetaReceiver() {
        if (streamMetaTimer != null)
            streamMetaTimer.cancel();
    }


    public void castChannel(RadioChannel channel) {
        LogHelper.w(TAG, "castChannel", channel.name);

        currentChannel = channel;
        // Stored globally so other parts of the app see the casting channel as the current one.
        RadioList.getInstance().setCurrentChannel(currentChannel);

        // Broadcasts CONNECTING and (re)starts polling before the load, so the UI shows progress
        // even if the UID lookup below defers loading.
        startServer();

        String url = currentChannel.stream;
        if (url.contains("loveradio.ru")) {
            // When no UID is available yet, loading is abandoned here and uidUpdatedCallback
            // re-enters castChannel once one is loaded.
            String suf = LoveRadioUIDUpdater.getUID(uidUpdatedCallback);
            if(suf == null)
                return;
            url = url + suf;
        }

        // The playback URL carries the UID suffix while the second value keeps the bare stream
        // address; the artwork URI asks the LocalServer on castPort for this channel's id.
        n_2 mediaItem = new n_2.c_2()
                .g(url)
                .c(currentChannel.stream)
                .e("audio/mpeg")
                .d(new b_2.b_3()
                        .P(currentChannel.name)
                        .J(appName)
                        .K(MyApp.getContext().getString(R.string.track_info_in_app))
                        .L(Uri.parse("http://" + AppUtils.getLocalIpAddress() + ":" + castPort + "/channel?id=" + currentChannel.id))
                        .H()
                )
                .a();
        // DefaultMediaItemConverter turns the media item into the queue item form the cast session
        // accepts.
        MediaQueueItem mediaQueueItem = new DefaultMediaItemConverter().toMediaQueueItem(mediaItem);

        castContext.d().c().r().D(
                new MediaQueueItem[]{mediaQueueItem},
                0,
                0,
                new JSONObject()
        );

        try {
            // Metadata is polled from the same URL the receiver plays, suffix included; a
            // malformed URL leaves the previous one in place.
            icyStreamMeta.setStreamUrl(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field so the same callback instance is passed on every retry.
     */
    LoveRadioUIDUpdater.UIDUpdatedCallback uidUpdatedCallback = new LoveRadioUIDUpdater.UIDUpdatedCallback() {
        @Override
        public void onUIDLoaded(String key) {
            // Retries with currentChannel, which castChannel already set to the requested channel
            // before deferring.
            castChannel(currentChannel);
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Returns null whenever there is no active cast, even though currentChannel itself is never
     * cleared.
     */
    public RadioChannel getActiveChannel() {
        if(isCasting())
            return currentChannel;
        return null;
    }

    public RadioChannel getCastingChannel() {
        if(isCasting())
            return currentChannel;
        return null;
    }

    /**
     * Sends nothing when not casting, so callers cannot rely on a reply.
     */
    public void getStatus() {
        if(isCasting())
            sendStartPlay();
    }

    public boolean isCasting() {
        // The null checks cover initCast having failed part-way, which leaves these fields unset.
        if (castContext != null && castPlayer != null && castPlayer.Q())
            return true;
        return false;
    }

    protected void sendSongName(String artistStr, String nameStr) {
        Intent i = new Intent();
        i.setAction(RadioService.EVENT_STATUS);
        i.putExtra("status",
                new PlayerStatus(PlaybackState.PLAY, currentChannel.id, currentChannel.name,
                        artistStr,
                        nameStr,
                        RadioService.Companion.getHash(artistStr, nameStr), 0, 0
                )
        );
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(i);
    }

    public void startServer() {
        LogHelper.e(TAG, "startServer");

        sendStartConnecting();

        startMetaReceiver();

        // Creation is skipped only when a running server exists; a dead one is replaced with a new
        // server on the same port.
        if(localServer != null && localServer.isAlive())
            return;

        try {
            localServer = new LocalServer(this.castPort);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (castPlayer != null)
            castPlayer.n0();
    }

    /**
     * Cast playback itself is not touched here; stop() handles the player separately.
     */
    public void stopServer() {
        LogHelper.e(TAG, "stopServer");

        stopMetaReceiver();
        if (localServer != null) {
            try {
                localServer.stop();
                // Cleared only if stop succeeds; otherwise the next startServer relies on isAlive
                // to decide whether to rebuild.
                localServer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
