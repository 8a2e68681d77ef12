package com.garrorel.radioapp.service

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import com.garrorel.recordradio.R
import com.un4seen.bass.BASS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import radio.engine.AudioEngine
import radio.events.HistoryUpdatedEvent
import radio.media.PlaybackStatus
import radio.player.PlayerController
import radio.player.PlayerState
import radio.prefs.Prefs
import radio.service.PlayerStatus
import radio.stations.StationRepository
import com.garrorel.radioapp.db.AppDatabase
import com.garrorel.radioapp.db.HistoryItem

private val playerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** How long to wait before a reconnect attempt (ms); the stuck-buffer setting. */
private fun reconnectDelay(): Int = Prefs.preferences.getInt("pref_stuck_buffer_timeout_2", 5000)

/**
 * Runs one RadioService action. stationId is the intent's station (-1: the current one). Runs on
 * the main thread; the stream is opened on an IO thread.
 */
suspend fun launchPlayer(service: RadioService, action: String, stationId: Long) {
    val id = if (stationId >= 0) stationId else PlayerController.currentStationId()
    when (action) {
        RadioService.actionPlayStream -> play(service, id)
        // The last station is resumed unless something plays already.
        RadioService.actionAutostart -> if (PlayerController.currentState().isStopped) play(service, id)
        RadioService.actionPlayNextStream -> play(service, StationRepository.getNextStation().id)
        RadioService.actionPlayPrevStream -> play(service, StationRepository.getPrevStation().id)
        RadioService.actionPlayRandomStream -> play(service, StationRepository.getRandomStation().id)
        RadioService.actionPausePlayback -> service.pausePlayback(true)
        RadioService.actionStopPlayback -> stop(service)
        RadioService.actionAddToFavorite -> {
            StationRepository.setFavorite(id, true)
            service.updateNotification()
        }
        RadioService.actionToggleStationFavorite -> {
            StationRepository.toggleFavorite(id)
            service.updateNotification()
        }
        RadioService.actionStopService -> {
            stop(service)
            service.stopSelf()
        }
        RadioService.actionWidgetUpdate -> sendStatus(service)
        RadioService.actionUpdate -> service.updateNotification()
        // actionInit only starts the service and its session, which onStartCommand has done.
    }
}

/** A stop by the user: fades out, and ends a pause or an error too. */
private fun stop(service: RadioService) {
    service.stopPlayback(true)
    PlayerController.stateFlow.update { it.copy(status = PlayerStatus.STOPPED, bufferProgress = 0, error = null) }
    service.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
    service.updateNotification()
}

/** Plays a station; one that the user chose (not a reconnect) ends a pending reconnect and its count. */
internal suspend fun play(service: RadioService, id: Long, reconnect: Boolean = false) {
    if (!reconnect) service.cancelReconnect()
    // An unknown id gives the first station; no station at all, nothing to play.
    val station = StationRepository.getStation(id)
    if (station.streams.isBlank()) return
    val stationId = station.id
    val url = station.stream
    PlayerController.setCurrentStationId(stationId)
    val engine = synchronized(RadioService.lock) {
        RadioService.playerEngine?.stop(0)
        RadioService.playerEngine ?: AudioEngine(EngineListener(service)).also { RadioService.playerEngine = it }
    }
    PlayerController.stateFlow.value = PlayerState(status = PlayerStatus.CONNECTING)
    service.updatePlaybackState(PlaybackStateCompat.STATE_CONNECTING)
    service.updateNotification()
    service.takeAudioFocus()
    val handle = withContext(Dispatchers.IO) { engine.open(url) }
    // A stop or another station while connecting: this stream is not wanted any more.
    if (PlayerController.currentStationId() != stationId ||
        PlayerController.currentState().status != PlayerStatus.CONNECTING
    ) {
        if (handle > 0) BASS.BASS_StreamFree(handle)
        return
    }
    val error = if (handle > 0) engine.start(handle, Prefs.preferences.getFloat("pref_eq_volume", 1f)) else -handle
    if (error != 0) {
        val message = service.getString(R.string.playback_error, error)
        PlayerController.stateFlow.update { it.copy(status = PlayerStatus.ERROR, error = message) }
        service.updatePlaybackState(PlaybackStateCompat.STATE_ERROR, 0, message)
        service.updateNotification()
        service.scheduleReconnect(reconnectDelay())
        return
    }
    RadioService.reconnectAttempts = 0
    PlayerController.stateFlow.update { if (it.status == PlayerStatus.CONNECTING) it.copy(status = PlayerStatus.PLAYING) else it }
    service.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, PlayerController.currentState().bufferProgress.toLong())
    service.updateNotification()
}

/** The engine's callbacks come on BASS's threads; each is handled on the main thread. */
private class EngineListener(private val service: RadioService) : AudioEngine.Listener {
    override fun onMeta(title: String) {
        playerScope.launch {
            if (title == PlayerController.currentState().metaTitle) return@launch
            // "Artist - Title" is the usual form of a stream's title.
            val parts = title.split(" - ", limit = 2)
            val artist = if (parts.size == 2) parts[0] else ""
            val track = if (parts.size == 2) parts[1] else title
            val stationId = PlayerController.currentStationId()
            val rowId = addHistory(stationId, artist, track)
            PlayerController.stateFlow.update {
                it.copy(metaTitle = title, metaArtist = artist, trackId = rowId, hasTrackArtwork = false)
            }
            EventBus.getDefault().post(HistoryUpdatedEvent())
            service.updateNotification()
        }
    }

    override fun onEnd() {
        playerScope.launch {
            val state = PlayerController.currentState()
            if (state.status != PlayerStatus.PLAYING && state.status != PlayerStatus.BUFFERING) return@launch
            // The connection is lost: the stream is freed and opened again.
            RadioService.playerEngine?.stop(0)
            PlayerController.stateFlow.update { it.copy(status = PlayerStatus.BUFFERING, bufferProgress = 0) }
            service.updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            service.updateNotification()
            service.scheduleReconnect(reconnectDelay())
        }
    }

    override fun onBuffer(progress: Int, stalled: Boolean) {
        playerScope.launch {
            val old = PlayerController.currentState()
            if (old.status != PlayerStatus.PLAYING && old.status != PlayerStatus.BUFFERING) return@launch
            val status = if (stalled) PlayerStatus.BUFFERING else PlayerStatus.PLAYING
            if (old.status == status && old.bufferProgress == progress) return@launch
            PlayerController.stateFlow.update { it.copy(status = status, bufferProgress = progress) }
            service.updatePlaybackState(
                if (stalled) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PLAYING,
                progress.toLong()
            )
            if (old.status != status) service.updateNotification()
        }
    }
}

/** Tells the home-screen widget the player's state (action widget update, extra "status"). */
fun sendStatus(context: Context) {
    val state = PlayerController.currentState()
    // The widget knows no error state: it shows an error as stopped.
    val status = if (state.status == PlayerStatus.ERROR) PlayerStatus.STOPPED else state.status
    val intent = Intent(RadioService.actionWidgetUpdate)
        .setClassName(context, "com.garrorel.radioapp.widget.PlayWidgetProvider")
        .putExtra("status", PlaybackStatus(state.track, status, state.hasTrackArtwork))
    context.sendBroadcast(intent)
}

/** Writes the history row of a new track; returns its id. */
private fun addHistory(stationId: Long, artist: String, track: String): Long {
    val name = StationRepository.getStation(stationId).name
    val item = HistoryItem(artist = artist, track = track, stationId = stationId, stationName = name, date = System.currentTimeMillis())
    return AppDatabase.instance.historyDao().insert(item)
}
