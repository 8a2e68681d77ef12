package radio.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import radio.prefs.Prefs
import radio.service.PlayerStatus

/** The current station and the player's state, shared by the service and the screens. */
object PlayerController {
    private const val KEY_STATION = "pref_last_station_id"

    @JvmField
    val stateFlow = MutableStateFlow(PlayerState())

    @Volatile
    private var stationId: Long = Prefs.preferences.getLong(KEY_STATION, -1L)

    @JvmStatic
    fun currentStationId(): Long = stationId

    @JvmStatic
    fun setCurrentStationId(id: Long) {
        stationId = id
        Prefs.preferences.edit().putLong(KEY_STATION, id).apply()
    }

    @JvmStatic
    fun currentState(): PlayerState = stateFlow.value

    /**
     * Marks the station's playback as ended (the engine is stopped by the caller). A pause or an
     * error stays as it is, so a later focus gain or the error display can still see it.
     */
    @JvmStatic
    fun stop(stationId: Long) {
        if (stationId != this.stationId) return
        stateFlow.update {
            val status = if (it.status == PlayerStatus.PAUSED || it.status == PlayerStatus.ERROR) it.status
            else PlayerStatus.STOPPED
            it.copy(status = status, bufferProgress = 0, pausedByFocusLoss = false)
        }
    }

    @JvmStatic
    fun setPausedByFocusLoss(paused: Boolean) {
        stateFlow.update { it.copy(pausedByFocusLoss = paused) }
    }
}
