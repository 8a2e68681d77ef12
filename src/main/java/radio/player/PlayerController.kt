package radio.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import radio.service.PlayerStatus
import com.garrorel.radioapp.db.Station
import radio.stations.StationRepository

/** The current station and the player's state, shared by the service and the screens. */
object PlayerController {
    @JvmField
    val stateFlow = MutableStateFlow(PlayerState())

    @JvmStatic
    fun currentStationId(): Long = StationRepository.getCurrentStationId()

    @JvmStatic
    fun setCurrentStationId(id: Long) = StationRepository.setCurrentStationId(id)

    @JvmStatic
    fun getStation(id: Long): Station = StationRepository.getStation(id)

    @JvmStatic
    fun currentState(): PlayerState = stateFlow.value

    /**
     * Marks the station's playback as ended (the engine is stopped by the caller). A pause or an
     * error stays as it is, so a later focus gain or the error display can still see it.
     */
    @JvmStatic
    fun stop(stationId: Long) {
        if (stationId != currentStationId()) return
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
