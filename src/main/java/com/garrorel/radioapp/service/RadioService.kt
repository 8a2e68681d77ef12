/*
 * Runs radio playback as a media browser service that owns the media session, audio focus, a
 * partial wake lock, the notification and the reconnect loop. Intents reach onStartCommand, which
 * builds the session once through initMediaSession, forwards media buttons and hands the action
 * and station id to launchPlayer on a main-thread coroutine scope. Playback changes go out through
 * updatePlaybackState and through updateNotification, which rebuilds the session metadata and then
 * the notification artwork. Companion fields hold the shared audio engine, the reconnect counter
 * and the lock that serialises engine stops with reconnect launches. onDestroy tears down only
 * what initMediaSession set up.
 */
package com.garrorel.radioapp.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.media.utils.MediaConstants
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garrorel.radioapp.MyApp
import com.garrorel.recordradio.R
import com.un4seen.bass.BASS
import java.text.DateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import radio.engine.AudioEngine
import radio.player.PlayerController
import radio.media.ArtworkCache
import radio.media.LogoLoader
import radio.service.MediaLibrary
import radio.service.MediaSessionCallback
import radio.service.PlayerNotification
import radio.service.PlayerStatus
import radio.service.SleepTimer
import radio.prefs.Prefs
import radio.tasks.SleepTask
import radio.utils.writeLog

class RadioService : MediaBrowserServiceCompat(), AudioManager.OnAudioFocusChangeListener {

    /**
     * Partial wake lock taken by takeAudioFocus and dropped by releaseWakeLock; null means none is
     * held, which keeps takeAudioFocus from acquiring a second one.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Set once by initMediaSession and read by onDestroy, so a service that never built its
     * session skips unregistering the receiver and releasing the engine.
     */
    private var initialized: Boolean = false
    private var mediaSession: MediaSessionCompat? = null

    /**
     * abandonAudioFocus only acts in the focused state, so after a transient or full loss no
     * abandon request is sent.
     */
    private var audioFocusState = AUDIO_NO_FOCUS
    /**
     * Drives updateTask for the sleep timer; created by initMediaSession and cancelled in
     * onDestroy.
     */
    private var timer: Timer? = null
    // The pending reconnect attempt, ended by the user's stop, pause or choice of a station.
    private var reconnectTimer: Timer? = null

    private val player = PlayerController
    private val stateFlag = AtomicBoolean(false)

    /**
     * Lazy, so the notification helper is built on first use; onDestroy reads value and therefore
     * creates it even if nothing else did.
     */
    private val foregroundHelper = lazy { PlayerNotification(this) }
    /**
     * Every coroutine here runs on the main thread; SupervisorJob keeps one failing child from
     * cancelling the others, and onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * A single TimerTask instance; java.util.Timer refuses to schedule one task twice, which is
     * why initMediaSession schedules it only while timer is null.
     */
    private val updateTask = object : TimerTask() {
        override fun run() {
            SleepTimer.check(this@RadioService)
        }
    }
    private val sleepTask = SleepTask(this)

    /**
     * Requests permanent media focus; focus changes arrive in onAudioFocusChange on the main
     * looper.
     */
    private val audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(this, Handler(Looper.getMainLooper()))
        .build()

    /**
     * Registered for both headset plug and becoming-noisy broadcasts, but it reacts only to
     * becoming noisy, pausing with no fade delay.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                pausePlayback(false)
            }
        }
    }

    private val mediaSessionCallback = MediaSessionCallback(this)

    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    /**
     * Last metadata given to the session; updateMetadata compares against it to skip unchanged
     * pushes.
     */
    private var metadata: MediaMetadataCompat = MediaMetadataCompat.Builder().build()

    /**
     * Custom controller buttons whose ids are the companion action strings, so the session
     * callback can tell them apart. Stop and shuffle appear when stopped, paused, buffering,
     * connecting or failed; favorite appears only while playing.
     */
    private val stopAction = PlaybackStateCompat.CustomAction
        .Builder(
            actionStopService,
            MyApp.getContext().getString(R.string.close),
            R.drawable.ic_action_close
        )
        .build()

    private val favoriteAction = PlaybackStateCompat.CustomAction
        .Builder(
            actionAddToFavorite,
            MyApp.getContext().getString(R.string.add_to_favorites),
            R.drawable.favorite_track
        )
        .build()

    private val nextAction = PlaybackStateCompat.CustomAction
        .Builder(
            actionPlayNextStream,
            MyApp.getContext().getString(R.string.tooltip_next),
            R.drawable.ic_action_next
        )
        .build()

    private val prevAction = PlaybackStateCompat.CustomAction
        .Builder(
            actionPlayPrevStream,
            MyApp.getContext().getString(R.string.tooltip_prev),
            R.drawable.ic_action_prev
        )
        .build()

    private val shuffleAction = PlaybackStateCompat.CustomAction
        .Builder(
            actionPlayRandomStream,
            MyApp.getContext().getString(R.string.tooltip_random),
            R.drawable.ic_action_shuffle
        )
        .build()

    /**
     * Action strings are prefixed with the package name when the class loads, so a package "x.y"
     * gives "x.y.ACTION_INIT"; MyApp's context must already exist at that point.
     */
    companion object {
        @JvmField
        val actionInit: String
        @JvmField
        val actionPlayStream: String
        @JvmField
        val actionAutostart: String
        @JvmField
        val actionPlayNextStream: String
        @JvmField
        val actionPlayPrevStream: String
        @JvmField
        val actionPlayRandomStream: String
        @JvmField
        val actionStopPlayback: String
        @JvmField
        val actionPausePlayback: String
        @JvmField
        val actionAddToFavorite: String
        @JvmField
        val actionToggleStationFavorite: String
        @JvmField
        val actionStopService: String
        @JvmField
        val actionWidgetUpdate: String
        @JvmField
        val actionUpdate: String
        @JvmField
        val eventStatus: String

        init {
            val packageName = MyApp.getContext().packageName
            actionInit = "$packageName.ACTION_INIT"
            actionPlayStream = "$packageName.ACTION_PLAY_STREAM"
            actionAutostart = "$packageName.ACTION_AUTOSTART"
            actionPlayNextStream = "$packageName.ACTION_PLAY_NEXT_STREAM"
            actionPlayPrevStream = "$packageName.ACTION_PLAY_PREV_STREAM"
            actionPlayRandomStream = "$packageName.ACTION_PLAY_RANDOM_STREAM"
            actionStopPlayback = "$packageName.ACTION_STOP_PLAYBACK"
            actionPausePlayback = "$packageName.ACTION_PAUSE_PLAYBACK"
            actionAddToFavorite = "$packageName.ACTION_ADD_TO_FAVORITE"
            actionToggleStationFavorite = "$packageName.ACTION_TOGGLE_STATION_FAVORITE"
            actionStopService = "$packageName.ACTION_STOP_SERVICE"
            actionWidgetUpdate = "$packageName.ACTION_WIDGET_UPDATE"
            actionUpdate = "$packageName.ACTION_UPDATE"
            eventStatus = "$packageName.EVENT_STATUS"
        }

        // Held around the engine stop in stopPlayback and around the launch of the retry coroutine
        // in restartPlayback.
        @JvmField
        val lock = Any()

        // Shared engine; onDestroy stops it, frees BASS and sets it back to null.
        @JvmField
        var playerEngine: AudioEngine? = null

        // Compared against a limit of 10 or 40 in scheduleReconnect.
        @JvmField
        var reconnectAttempts = 0

        /** The running service, null when none runs. */
        @JvmField
        var instance: RadioService? = null

        // Values of audioFocusState
        private const val AUDIO_NO_FOCUS = 0
        private const val AUDIO_FOCUS_TRANSIENT_LOSS = 1
        private const val AUDIO_FOCUSED = 2
    }

    override fun onCreate() {
        super.onCreate()
        // Published for other code; cleared at the end of onDestroy.
        instance = this
    }

    /** Called by launchPlayer when a stream is opened: takes the audio focus and the wake lock. */
    fun takeAudioFocus() {
        // The focus state changes only on a granted result; a failed request leaves it where it
        // was.
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        ) {
            audioFocusState = AUDIO_FOCUSED
        }
        // Repeated stream opens do not stack acquisitions; a lock taken here has no timeout and is
        // held until releaseWakeLock.
        if (wakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$packageName:RadioService")
                .apply { acquire() }
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int, rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // Browsing clients can bind without a start intent, so the session and its token must
        // exist before a root is returned.
        initMediaSession()

        // Clients asking for suggested content get a separate root with no style extras.
        if (rootHints != null && rootHints.getBoolean(MediaBrowserServiceCompat.BrowserRoot.EXTRA_SUGGESTED, false)) {
            return MediaBrowserServiceCompat.BrowserRoot("SuggestedRootId", Bundle())
        }
        // Show browsable and playable items as lists
        val style = Bundle()
        style.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
        style.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
        style.putBoolean(MediaConstants.BROWSER_SERVICE_EXTRAS_KEY_SEARCH_SUPPORTED, true)
        return MediaBrowserServiceCompat.BrowserRoot("RootCategoryId", style)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // The result is sent asynchronously
        result.detach()
        // detach tells the browser service not to expect the result on return, so loadChildren
        // must send it itself from MediaLibrary's scope.
        MediaLibrary.scope.launch {
            MediaLibrary.loadChildren(parentId, result)
        }
    }

    /**
     * Runs on a reconnect Timer's own thread. It refreshes the notification, then posts the real
     * retry to the main scope, where the pending timer is checked again so that a cancelReconnect
     * made between firing and running wins.
     */
    private fun restartPlayback() {
        updateNotification()
        stateFlag.set(false)
        synchronized(lock) {
            scope.launch {
                // None pending: the user stopped, paused or chose a station meanwhile.
                val pending = reconnectTimer ?: return@launch
                pending.cancel()
                reconnectTimer = null
                // Retries the current station; what true means is decided by play.
                play(this@RadioService, player.currentStationId(), true)
            }
        }
    }

    /**
     * When the track has no title, the station name becomes the title and no artist is set;
     * otherwise the track is the title and the station the artist. The sleep suffix rides on the
     * station name, giving for example "Jazz (Sleep at 11:30 PM)".
     */
    private suspend fun updateMetadata() {
        val builder = MediaMetadataCompat.Builder()
        val sleepInfo = if (SleepTimer.enabled.get())
            " (Sleep at " + timeFormat.format(Date(SleepTimer.stopTime)) + ")"
        else ""
        val title = player.currentState().track.title
        val station = player.getStation(player.currentStationId())
        val artist = station.name + sleepInfo
        if (!title.isBlank()) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
        } else {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, artist)
        }
        // A fixed duration of 10000 matches the positions set by updatePlaybackState, so progress
        // 37 becomes position 3700 and shows 37 percent of the bar.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 10000L)
        // Track artwork is preferred and the station logo is the fallback; a null from both still
        // goes into the builder.
        var icon: Bitmap? = if (player.currentState().hasTrackArtwork)
            ArtworkCache.getArtwork(player.currentState().track)
        else null
        if (icon == null) {
            icon = LogoLoader.loadLogo(player.currentStationId())
        }
        // The same bitmap goes under all three keys, so whichever key a controller reads shows the
        // same image.
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon)
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, icon)
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, icon)
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, player.currentStationId().toString())
        val newMetadata = builder.build()

        // Skip the update when nothing has changed
        val oldBundle = metadata.bundle
        val newBundle = newMetadata.bundle
        // Bundle does not override equals, so this test is true for any two distinct bundles; the
        // key-by-key comparison below is what detects an unchanged update.
        if (oldBundle != newBundle) {
            if (oldBundle.keySet() == newBundle.keySet() &&
                oldBundle.keySet().all { oldBundle.get(it) == newBundle.get(it) }
            ) {
                // Nothing changed: the stored object is kept and nothing is sent to the session.
                return
            }
            metadata = newMetadata
            mediaSession?.setMetadata(newMetadata)
        }
    }

    /**
     * Only a focused state is given up, and the state becomes NO_FOCUS only if the system grants
     * the abandon.
     */
    private fun abandonAudioFocus() {
        if (audioFocusState == AUDIO_FOCUSED) {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            if (AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            ) {
                audioFocusState = AUDIO_NO_FOCUS
            }
        }
    }

    /**
     * Инициализация медиасессии
     */
    private fun initMediaSession() {
        // Runs once per service instance; onGetRoot and onStartCommand both call it, whichever
        // comes first.
        if (!initialized) {
            initialized = true

            // The component is handed to the session as its media button receiver.
            val session = MediaSessionCompat(
                this, "RadioService $packageName",
                ComponentName(packageName, MediaButtonIntentReceiver::class.java.name),
                null
            )
            session.setCallback(mediaSessionCallback)
            session.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            // Publishing the token lets browsers reach this session; the base class accepts a
            // token only once, which the initialized guard also ensures.
            sessionToken = session.sessionToken
            // Reserve space for the queue and skip buttons in Android Auto
            val extra = Bundle()
            extra.putBoolean(
                "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE",
                true
            )
            extra.putBoolean(
                "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",
                true
            )
            extra.putBoolean(
                "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
                true
            )
            session.setExtras(extra)
            mediaSession = session

            // Starts out stopped, offering play and skip plus the close and shuffle buttons.
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
            val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            // Unregistered in onDestroy, which does so only when initialized is true, matching
            // this single registration.
            registerReceiver(noisyReceiver, intentFilter)
            updateNotification()
            if (timer == null) {
                val newTimer = Timer()
                // The sleep check first runs after 100 ms, then every 500 ms on the timer's own
                // thread.
                newTimer.schedule(updateTask, 100, 500)
                timer = newTimer
            }
        }
    }

    /**
     * The player is marked PAUSED before the stop so the notification and stop path see a pause
     * rather than a plain stop; proactive is passed on and picks the fade delay.
     */
    fun pausePlayback(proactive: Boolean) {
        player.stateFlow.update { it.copy(status = PlayerStatus.PAUSED) }
        updateNotification()
        stopPlayback(proactive)
    }

    /**
     * An exception from release is printed and swallowed, in which case the field keeps its old
     * lock.
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.release()
            wakeLock = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fire-and-forget on the main scope: metadata first, then the notification, whose null artwork
     * makes updateArtwork load the station logo.
     */
    fun updateNotification() {
        scope.launch {
            updateMetadata()
            updateArtwork(null)
        }
    }

    /**
     * Used when onStartCommand gets no action: the service ends itself only if the player is
     * stopped.
     */
    private fun stopIfIdle() {
        if (player.currentState().isStopped) {
            stopSelf()
        }
    }

    /**
     * proactive gives the engine 1000 to stop with, otherwise 0. Cancelling the reconnect and
     * dropping focus come first, so a queued retry coroutine returns without playing. The session
     * and player move to paused only when the player was playing; the wake lock is released either
     * way.
     */
    fun stopPlayback(proactive: Boolean) {
        val delay = if (proactive) 1000 else 0
        cancelReconnect()
        abandonAudioFocus()
        synchronized(lock) {
            playerEngine?.stop(delay)
            if (player.currentState().isPlaying) {
                val stationId = player.currentStationId()
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                player.stop(stationId)
                updateNotification()
            }
            releaseWakeLock()
        }
    }

    /**
     * Builds a state per state value; progress is scaled by 100 into positions, and an unlisted
     * state value gives null, which is passed to the session as is.
     */
    fun updatePlaybackState(state: Int, progress: Long = 0L, error: String? = null) {
        // The session is marked active on every call, including the first stopped state set from
        // initMediaSession.
        mediaSession?.isActive = true
        val extras = Bundle()
        extras.putString(
            "androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID",
            player.currentStationId().toString()
        )
        // No queue item is highlighted while stopped; any other state highlights the current
        // station id.
        val activeItemId = if (state == PlaybackStateCompat.STATE_STOPPED) -1L else player.currentStationId()
        // playActions go with stopped, paused and error states; controlActions add stop and pause
        // for playing, buffering and connecting.
        val playActions = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        val controlActions = PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        val playbackState = when (state) {
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED ->
                PlaybackStateCompat.Builder()
                    .setState(state, -1L, 1.0f, SystemClock.elapsedRealtime())
                    .setActions(playActions)
                    .addCustomAction(stopAction)
                    .addCustomAction(shuffleAction)
                    .setActiveQueueItemId(activeItemId)
                    .setExtras(extras)
                    .build()

            PlaybackStateCompat.STATE_PLAYING -> {
                // With the buffer pref on, progress 37 gives position 3700 of the 10000 duration;
                // with it off the position stays at 10000, a full bar.
                val position = if (Prefs.preferences.getBoolean("pref_buffer_notification", false))
                    progress * 100L
                else 10000L
                PlaybackStateCompat.Builder()
                    .setState(state, position, 1.0f, SystemClock.elapsedRealtime())
                    .setBufferedPosition(100L * progress)
                    .setActions(controlActions)
                    .addCustomAction(favoriteAction)
                    .setActiveQueueItemId(activeItemId)
                    .setExtras(extras)
                    .build()
            }

            PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING ->
                PlaybackStateCompat.Builder()
                    .setState(state, -1L, 1.0f, SystemClock.elapsedRealtime())
                    .setBufferedPosition(progress * 100L)
                    .setActions(controlActions)
                    .addCustomAction(stopAction)
                    .addCustomAction(shuffleAction)
                    .setActiveQueueItemId(activeItemId)
                    .setExtras(extras)
                    .build()

            PlaybackStateCompat.STATE_ERROR ->
                PlaybackStateCompat.Builder()
                    .setState(state, -1L, 1.0f, SystemClock.elapsedRealtime())
                    .setActions(playActions)
                    .setErrorMessage(error)
                    .addCustomAction(stopAction)
                    .addCustomAction(shuffleAction)
                    .setActiveQueueItemId(activeItemId)
                    .setExtras(extras)
                    .build()

            else -> null
        }
        mediaSession?.setPlaybackState(playbackState)
    }

    /**
     * Gain restores volume and may resume; transient losses duck and flag the pause; a full loss
     * pauses unless the keep-playing pref is set. Other codes are only logged.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                audioFocusState = AUDIO_FOCUSED
                // Fades back to the saved equaliser volume, 1.0 by default.
                playerEngine?.let {
                    val volume = Prefs.preferences.getFloat("pref_eq_volume", 1.0f)
                    it.volumeFader.fadeTo(300, volume)
                }
                // A gain after a transient loss only clears the flag, since playback was ducked
                // rather than stopped; a gain while PAUSED for another reason schedules a
                // reconnect 3000 ms out, counted like any other retry.
                if (player.currentState().pausedByFocusLoss)
                    player.setPausedByFocusLoss(false)
                else if (player.currentState().status == PlayerStatus.PAUSED)
                    scheduleReconnect(3000)
                updateNotification()
            }

            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                audioFocusState =
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                        AUDIO_FOCUS_TRANSIENT_LOSS else AUDIO_NO_FOCUS
                if (audioFocusState != AUDIO_NO_FOCUS) {
                    player.setPausedByFocusLoss(true)
                    playerEngine?.let {
                        val prefs = Prefs.preferences
                        val volume = prefs.getFloat("pref_eq_volume", 1.0f)
                        // The duck level is a percent of the current volume: level 50 with volume
                        // 0.8 gives 0.4.
                        val duckVolume = prefs.getInt("pref_audio_duck_level", 50) / 100f * volume
                        it.volumeFader.fadeTo(100, duckVolume)
                    }
                    updateNotification()
                } else if (!Prefs.preferences.getBoolean("pref_keep_play_lost_audio_focus", false)) {
                    pausePlayback(true)
                }
            }

            else -> writeLog(
                null,
                "RadioService",
                "onAudioFocusChange: Ignoring unsupported focusChange: ",
                focusChange
            )
        }
    }

    override fun onDestroy() {
        // The shared player state is reset even when the session was never built, so observers see
        // STOPPED with empty metadata.
        player.stateFlow.update {
            it.copy(
                status = PlayerStatus.STOPPED,
                metaTitle = "",
                metaArtist = "",
                bufferProgress = 0
            )
        }
        if (initialized) {
            scope.cancel()
            timer?.cancel()
            timer = null

            unregisterReceiver(noisyReceiver)
            // The recorder is stopped and detached and the stream dropped before the engine stops
            // at once; its helpers are released before BASS and its plugins are freed.
            playerEngine?.let { engine ->
                engine.recorder?.stop()
                engine.recorder = null
                engine.stream = null
                engine.stop(0)
                engine.volumeFader.release()
                engine.effects.release()
                engine.updateTimer.cancel()
                BASS.BASS_Free()
                BASS.BASS_PluginFree(0)
            }
            playerEngine = null
            releaseWakeLock()
            val notificationHelper = foregroundHelper.value
            notificationHelper.service.stopForeground(STOP_FOREGROUND_REMOVE)
            notificationHelper.notificationManager.cancel(1000)
            notificationHelper.notification = null
            mediaSession?.isActive = false
            mediaSession?.release()
        }
        // Cleared last, so other code sees the instance until teardown ends.
        instance = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Starts flagged fromBackground must enter the foreground, using the cached notification
        // or a newly built one. One failure is retried with a rebuilt notification; a second
        // failure propagates.
        if (intent != null && intent.getBooleanExtra("fromBackground", false)) {
            val notificationHelper = foregroundHelper.value
            val notification = notificationHelper.notification
                ?: notificationHelper.buildNotification().also { notificationHelper.notification = it }
            runCatching { notificationHelper.startForeground(notification) }.exceptionOrNull()?.let {
                it.printStackTrace()
                // Retry with a freshly built notification
                val rebuilt = notificationHelper.buildNotification()
                notificationHelper.notification = rebuilt
                notificationHelper.startForeground(rebuilt)
            }
        } else
            writeLog(null, "RadioService", "NO FOREGROUND CHECKING", intent?.extras)
        // The session must exist before handleIntent can pass media button events to it.
        initMediaSession()
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        // A null intent comes from a sticky restart; with no action the service only stops if idle
        // and asks not to be restarted.
        if (intent == null || intent.action == null) {
            stopIfIdle()
            return START_NOT_STICKY
        }

        FirebaseCrashlytics.getInstance().log("onStartCommand ${intent.action}")
        val action = intent.action ?: ""
        // The station id comes from the "stationsId" extra and is -1 when absent; launchPlayer
        // decides what -1 means.
        val stationId = intent.getLongExtra("stationsId", -1L)
        scope.launch {
            launchPlayer(this@RadioService, action, stationId)
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * Each call replaces the pending timer, so at most one retry is outstanding. With the pref
     * off, calls made while the count is 0 through 9 schedule; the eleventh call, at 10, gives up:
     * focus and wake lock go, the count resets and the player stops the current station.
     */
    fun scheduleReconnect(delay: Int) {
        // Attempts are counted in the companion and shared across retries; the counter resets when
        // the limit is reached and playback is given up, or when the user stops, pauses or plays.
        val maxConnectCount = if (Prefs.preferences.getBoolean("pref_keep_try_reconnect", false)) 40 else 10
        if (reconnectAttempts < maxConnectCount) {
            reconnectAttempts += 1
            val pending = Timer()
            reconnectTimer?.cancel()
            reconnectTimer = pending
            pending.schedule(object : TimerTask() {
                override fun run() {
                    restartPlayback()
                }
            }, delay.toLong())
            return
        }
        abandonAudioFocus()
        releaseWakeLock()
        reconnectAttempts = 0
        // Posted to the main looper, so the update runs there whatever thread called.
        Handler(Looper.getMainLooper()).post { updateNotification() }
        val stationId = PlayerController.currentStationId()
        player.stop(stationId)
    }

    /** Ends a pending reconnect attempt and resets the count. */
    fun cancelReconnect() {
        reconnectTimer?.cancel()
        reconnectTimer = null
        reconnectAttempts = 0
    }

    /**
     * A null icon falls back to the station logo; with no session yet there is nothing to attach
     * the notification to, so it returns early.
     */
    suspend fun updateArtwork(icon: Bitmap?) {
        val session = mediaSession ?: return
        val notificationHelper = foregroundHelper.value
        val playerState = player.currentState()
        val artwork = icon ?: LogoLoader.loadLogo(player.currentStationId())
        notificationHelper.update(playerState, artwork, session)
    }
}
