/*
 * Builds and posts the playback notification from the last PlayerState, artwork and session given
 * to update, and moves the service into or out of the foreground. update stores these inputs in
 * fields before building, because buildNotification reads them from there, and then tells the
 * widget through sendStatus. Each button is a PendingIntent that starts RadioService with its
 * action.
 */
package radio.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.garrorel.radioapp.service.RadioService
import com.garrorel.radioapp.service.sendStatus
import com.garrorel.recordradio.R
import radio.player.PlayerController
import radio.player.PlayerState
import radio.stations.StationRepository

/**
 * The media-style playback notification (id 1000) with its actions: previous, play/pause, next,
 * shuffle, favourite and close. The service stays in the foreground with it while a stream plays.
 */
class PlayerNotification(val service: RadioService) {
    val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var notification: Notification? = null

    private var state = PlayerState()
    private var artwork: Bitmap? = null
    private var stationName = ""
    private var session: MediaSessionCompat? = null

    /**
     * Channels exist only from Android O on; low importance with no sound keeps frequent updates
     * quiet.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, service.getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent; code 6 is shared by the
     * close button and the delete intent, which send the same action.
     */
    private fun action(action: String, code: Int): PendingIntent = PendingIntent.getService(
        service, code, Intent(service, RadioService::class.java).setAction(action),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * PlayerState counts a pause as playing, so it is excluded here: a paused stream shows the
     * play button and leaves the foreground.
     */
    private val playing get() = state.isPlaying && state.status != PlayerStatus.PAUSED

    fun buildNotification(): Notification {
        // Connecting shows a fixed text, an error shows its message, which may be null, and any
        // other status shows the track title.
        val text = when (state.status) {
            PlayerStatus.CONNECTING -> service.getString(R.string.playback_connecting)
            PlayerStatus.ERROR -> state.error
            else -> state.track.title
        }
        // A tap opens the app's launch activity; with no launch intent the notification gets no
        // content intent.
        val launch = service.packageManager.getLaunchIntentForPackage(service.packageName)?.let {
            PendingIntent.getActivity(service, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        // Actions are added in order, so compact view indices 0, 1 and 2 are previous, play/pause
        // and next; the middle slot switches between pause and play with playing.
        return NotificationCompat.Builder(service, CHANNEL)
            .setSmallIcon(R.drawable.ic_action_play)
            .setContentTitle(stationName)
            .setContentText(text)
            .setLargeIcon(artwork)
            .setContentIntent(launch)
            .setDeleteIntent(action(RadioService.actionStopService, 6))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .addAction(R.drawable.ic_action_prev, service.getString(R.string.tooltip_prev), action(RadioService.actionPlayPrevStream, 1))
            .addAction(
                if (playing) NotificationCompat.Action(R.drawable.ic_action_stop, service.getString(R.string.playback_stop), action(RadioService.actionPausePlayback, 2))
                else NotificationCompat.Action(R.drawable.ic_action_play, service.getString(R.string.playback_play), action(RadioService.actionPlayStream, 2))
            )
            .addAction(R.drawable.ic_action_next, service.getString(R.string.tooltip_next), action(RadioService.actionPlayNextStream, 3))
            .addAction(R.drawable.ic_action_shuffle, service.getString(R.string.tooltip_random), action(RadioService.actionPlayRandomStream, 4))
            .addAction(R.drawable.favorite_track, service.getString(R.string.add_to_favorites), action(RadioService.actionAddToFavorite, 5))
            .addAction(R.drawable.ic_action_close, service.getString(R.string.close), action(RadioService.actionStopService, 6))
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(session?.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .build()
    }

    fun startForeground(notification: Notification) {
        service.startForeground(ID, notification)
    }

    /** Shows the state; in the foreground while playing. Also tells the widget. */
    suspend fun update(state: PlayerState, artwork: Bitmap?, session: MediaSessionCompat) {
        this.state = state
        this.artwork = artwork
        this.session = session
        // The name is looked up on every update, so a renamed current station shows its new name.
        stationName = StationRepository.getStation(PlayerController.currentStationId()).name
        val built = buildNotification()
        notification = built
        // DETACH leaves the notification showing after the foreground ends, and notify then
        // replaces it with the new one under the same ID.
        if (playing) {
            startForeground(built)
        } else {
            service.stopForeground(Service.STOP_FOREGROUND_DETACH)
            notificationManager.notify(ID, built)
        }
        sendStatus(service)
    }

    companion object {
        /**
         * startForeground and notify share this ID, so both update one notification.
         */
        const val ID = 1000
        private const val CHANNEL = "playback"
    }
}
