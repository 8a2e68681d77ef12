/*
 * Casts the selected RadioChannel to a Cast receiver through a Media3 CastPlayer and keeps the
 * rest of the app informed through status broadcasts. The constructor sets up the Cast context and
 * the player listeners. When a session becomes available, startServer broadcasts CONNECTING,
 * restarts a ten-second metadata timer and makes sure a ChannelServer runs on the derived port.
 * castChannel loads a one-item queue for the channel's stream URL and points the MetadataFetcher
 * at it; each timer tick then re-broadcasts PLAY while connected, plus song and artist once known.
 * Every broadcast reads the shared channel field, so castChannel updates it before any status goes
 * out.
 */
package app.cast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.e_2;

import app.image.AppUtils;
import app.image.LogHelper;
import com.garrorel.animeradio.service.PlaybackState;
import app.res.StringRes;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.dynamite.DynamiteModule;
import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;
import com.garrorel.animeradio.service.LoveRadioUidUpdater;
import com.garrorel.animeradio.service.PlayerStatus;
import com.garrorel.animeradio.service.RadioService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import w1.r_2;

public class CastRadioPlayer {

    /**
     * Implemented by the caller and invoked from the session callbacks registered in initCast:
     * onSessionAvailable before the server starts, onSessionUnavailable before STOPPED is
     * broadcast.
     */
    public interface SessionListener {
        public void onSessionAvailable();
        public void onSessionUnavailable();
    }

    /**
     * Assigned in the constructor before initCast runs, because the session callbacks call it
     * without a null check.
     */
    SessionListener sessionListener;

    private CastContext castContext;

    /**
     * Stays null when initCast fails early, which is why isCastConnected and pausePlayer test it
     * first.
     */
    CastPlayer castPlayer;

    /**
     * Created by startServer and reused while server.n() returns true; stopServer nulls it only
     * after server.w() succeeds.
     */
    ChannelServer server;

    /**
     * Shared between castChannel, which sets its URL, and the timer thread, which fetches from it
     * every tick.
     */
    MetadataFetcher metadata = new MetadataFetcher();

    /**
     * Replaced on every startMetadataTimer call, since a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private Timer timer = new Timer();

    /**
     * Base value; the constructor adds to it, and both the ChannelServer and the media item's
     * /channel URI use the result.
     */
    private int port = 9000;
    private String tag = "CastRadioPlayer";

    String appName = "";
    /**
     * Starts as the list's current channel and is overwritten by castChannel; every status
     * broadcast takes its id and name from it.
     */
    RadioChannel channel = RadioList.getInstance().getCurrentChannel();

    /**
     * Failures are printed and swallowed, so a constructed instance may have no Cast context or
     * player.
     */
    public CastRadioPlayer(Context context, SessionListener listener) {
        try {
            this.sessionListener = listener;
            castContext = CastContext.f(context);
            initCast();
            // For a name such as "Ab" the port becomes 9000 + 2 + 65 + 98 = 9165; a name shorter
            // than two UTF-8 bytes throws inside the try and leaves port at 9000.
            appName = context.getString(StringRes.app_name);
            // The port is derived from the app name
            port += appName.length() + appName.getBytes(StandardCharsets.UTF_8)[0] + appName.getBytes(StandardCharsets.UTF_8)[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCast() {

        try {
            castContext = CastContext.f(MyApp.getInstance());
            // The registered callback only logs the int it receives.
            castContext.a(new k4.c_2() {
                @Override
                public void a(int categoryForCast) {
                    LogHelper.verbose(tag, "onCastStateChanged", categoryForCast);
                }
            });
            LogHelper.info(tag, "IP", AppUtils.getLocalIpAddress());

            // Reached only if the context lookup succeeded; if CastContext.f throws, control jumps
            // to the catch blocks and castPlayer stays null.
            castPlayer = new CastPlayer(castContext);
            castPlayer.setPlayWhenReady(false);
            // a() notifies the listener and calls startServer, so the server and metadata timer
            // start with the session; b() notifies the listener and broadcasts STOPPED but does
            // not call stopServer.
            castPlayer.l0(new r_2() {
                @Override
                public void a() {
                    LogHelper.error(tag, "onCastSessionAvailable");
                    sessionListener.onSessionAvailable();
                    startServer();
                }

                @Override
                public void b() {
                    LogHelper.error(tag, "onCastSessionUnavailable");
                    sessionListener.onSessionUnavailable();
                    sendStoppedStatus();
                }
            });
            // Events are only logged; PLAY is broadcast only when playing turns true, and a change
            // to false broadcasts nothing here.
            castPlayer.c(new androidx.media3.common.f_2.d_2() {
                @Override
                public void onEvents(androidx.media3.common.f_2 player, androidx.media3.common.f_2.c_2 events) {
                    for (int i = 0; i < events.b();i++) LogHelper.error(tag, "onEvent", events.a(i));
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    LogHelper.error(tag, "onIsPlayingChanged", isPlaying);
                    if (isPlaying) sendPlayStatus();
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    LogHelper.error(tag, "onPlaybackStateChanged", state);

                }
            });
        } catch (RuntimeException e) {
            // The Cast module could not be loaded on this device
            for(Throwable t = e.getCause(); t != null; t = t.getCause()) {
                // Walks the whole cause chain; a DynamiteModule.a_2 anywhere in it ends with a
                // short log and no stack trace, while any other RuntimeException falls through to
                // printStackTrace.
                if (t instanceof DynamiteModule.a_2) {
                    LogHelper.error(tag, "cast_context_error");
                    return;
                }
            }

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three send*Status helpers differ only in the PlaybackState; each sends an ACTION_STATUS
     * intent with the current channel's id and name, empty song fields and zeros.
     */
    private void sendConnectingStatus() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(RadioService.ACTION_STATUS);
        PlayerStatus status = new PlayerStatus(PlaybackState.CONNECTING, channel.id, channel.name, "", "", "", 0, 0);
        sendIntent.putExtra("status", status);
        s1.a_2.b(MyApp.getInstance()).d(sendIntent);
    }

    private void sendPlayStatus() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(RadioService.ACTION_STATUS);
        PlayerStatus status = new PlayerStatus(PlaybackState.PLAY, channel.id, channel.name, "", "", "", 0, 0);
        sendIntent.putExtra("status", status);
        s1.a_2.b(MyApp.getInstance()).d(sendIntent);
    }

    private void sendStoppedStatus() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(RadioService.ACTION_STATUS);
        PlayerStatus status = new PlayerStatus(PlaybackState.STOPPED, channel.id, channel.name, "", "", "", 0, 0);
        sendIntent.putExtra("status", status);
        s1.a_2.b(MyApp.getInstance()).d(sendIntent);
    }

    /**
     * Cancels the previous timer first so only one fetch loop runs; the new task fires at once and
     * then every 10 * 1000 = 10000 ms.
     */
    private void startMetadataTimer() {
        stopMetadataTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The catch keeps exceptions inside run, since an uncaught one would end the
                // java.util.Timer thread and all later ticks.
                try {
                    if (isCastConnected()) sendPlayStatus();
                    metadata.fetch();
                    LogHelper.error(tag, "onMeta", metadata.getSong(), metadata.getArtist());
                    // Metadata is broadcast when at least one of song or artist is non-empty.
                    if (!metadata.getSong().isEmpty() || !metadata.getArtist().isEmpty()) {
                        sendMetadataStatus(metadata.getSong(), metadata.getArtist());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 0, 10 * 1000);
    }


    private void stopMetadataTimer() {
        if (timer != null) timer.cancel();
    }


    /**
     * The channel field is set before startServer broadcasts CONNECTING, so that status names the
     * new channel.
     */
    public void castChannel(RadioChannel channel) {
        LogHelper.info(tag, "castChannel", channel.name);
        this.channel = channel;
        RadioList.getInstance().setCurrentChannel(channel);
        startServer();

        String url = channel.stream;
        // A null uid abandons this call; serviceListener.onUidUpdated later re-runs castChannel
        // with the stored channel.
        if (url.contains("loveradio.ru")) {
            String uid = LoveRadioUidUpdater.fetchUid(serviceListener);
            if (uid == null) return;
            url = url + uid;
        }

        // Holds the possibly uid-extended url, the bare channel.stream, the audio/mpeg type, and
        // metadata with channel name, app name, subtitle and an http URI on the local IP and port,
        // path /channel?id=<id>.
        androidx.media3.common.d_2 mediaItem = new androidx.media3.common.d_2.c_2()
                .g(url)
                .c(channel.stream)
                .e("audio/mpeg")
                .d(new e_2.b_2()
                        .P(channel.name)
                        .J(appName)
                        .K(MyApp.getInstance().getString(StringRes.cast_subtitle))
                        .L(Uri.parse("http://" + AppUtils.getLocalIpAddress()+":"+port+"/channel?id="+channel.id))
                        .H())
                .a();

        MediaQueueItem item = new CastItemConverter().toMediaQueueItem(mediaItem);
        // Passes a one-element MediaQueueItem array and an empty JSONObject down the castContext
        // call chain.
        castContext.d().c().r().D(new MediaQueueItem[]{item}, 0, 0, new JSONObject());

        try {
            // Uses the final url including any uid; on a malformed url setUrl is skipped and the
            // fetcher keeps its old URL.
            metadata.setUrl(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


    }
    /**
     * onUidUpdated ignores its argument and re-runs castChannel, which calls fetchUid again;
     * onError does nothing.
     */
    LoveRadioUidUpdater.UidCallback serviceListener = new LoveRadioUidUpdater.UidCallback() {
        @Override
        public void onUidUpdated(String uid) {
            castChannel(channel);

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Also read by the metadata timer to decide whether to re-broadcast PLAY.
     */
    public boolean isCastConnected() {
        return castContext != null && castPlayer != null && castPlayer.Q();
    }

    protected void sendMetadataStatus(String songTitle, String songArtist) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(RadioService.ACTION_STATUS);
        PlayerStatus status = new PlayerStatus(PlaybackState.PLAY, channel.id, channel.name, songTitle, songArtist,
                RadioService.songFormatter.format(songTitle, songArtist), 0, 0);
        sendIntent.putExtra("status", status);
        s1.a_2.b(MyApp.getInstance()).d(sendIntent);
    }

    /**
     * Every call broadcasts CONNECTING and restarts the timer, but a server is built only when
     * none exists or server.n() is false; on IOException the old reference remains.
     */
    public void startServer() {
        LogHelper.error(tag, "startServer");
        sendConnectingStatus();
        startMetadataTimer();
        if (server != null && server.n()) return;
        try {
            server = new ChannelServer(port);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Does nothing when initCast did not create the player.
     */
    public void pausePlayer() {
        if (castPlayer != null)  castPlayer.m0();
    }
    /**
     * If server.w() throws, the reference is kept and the exception printed.
     */
    public void stopServer() {
        LogHelper.error(tag, "stopServer");
        stopMetadataTimer();
        if (server != null) {
            try {
                server.w();
                server = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
