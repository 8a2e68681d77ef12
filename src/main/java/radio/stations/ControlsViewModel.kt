package radio.stations

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.garrorel.radioapp.MyApp
import com.garrorel.radioapp.db.Station
import com.garrorel.radioapp.service.RadioService
import com.garrorel.recordradio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import radio.player.PlayerController

/** The mini-player controls: playback through RadioService, the player state, and the screen requests. */
class ControlsViewModel : ViewModel() {
    val utilsService: PlaybackCommands? = PlaybackCommands

    val isPlaying: Flow<Boolean> = PlayerController.stateFlow.map { it.isPlaying }.distinctUntilChanged()

    /** The current station, again whenever the player's state changes (a new station plays). */
    val station: Flow<Station> = PlayerController.stateFlow
        .map { StationRepository.getCurrentStation() }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    private val _navigation = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Navigation actions of the main screen that the controls ask for. */
    val navigation: SharedFlow<Int> = _navigation

    /** The fullscreen player is dock mode. */
    fun openPlayer() {
        _navigation.tryEmit(R.id.action_show_dock_mode)
    }

    fun toggleDock() {
        _navigation.tryEmit(R.id.action_show_dock_mode)
    }

    fun switchPage() {
        pageSwitches.tryEmit(Unit)
    }

    companion object {
        /** The stations screen flips its pager (favourites, all stations) on each. */
        @JvmField
        val pageSwitches = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

    /** Each command starts RadioService with its action, as the widget and the media buttons do. */
    object PlaybackCommands {
        val isPlaying: Boolean get() = PlayerController.currentState().isPlaying

        val selectedStation: Station get() = StationRepository.getCurrentStation()

        fun playRadio(station: Station?) = send(RadioService.actionPlayStream, station?.id ?: -1L)

        fun stopRadio() = send(RadioService.actionStopPlayback)

        fun playNext() = send(RadioService.actionPlayNextStream)

        fun playPrevious() = send(RadioService.actionPlayPrevStream)

        fun jumpToRandom() = send(RadioService.actionPlayRandomStream)

        fun send(action: String, stationId: Long = PlayerController.currentStationId()) {
            val context = MyApp.getContext()
            context.startService(Intent(context, RadioService::class.java).setAction(action).putExtra("stationsId", stationId))
        }
    }
}
