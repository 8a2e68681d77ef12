package radio.ga

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrorel.radioapp.service.RadioService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import radio.eqsettings.EqEffects
import radio.player.PlayerController
import radio.stations.ControlsViewModel.PlaybackCommands

/**
 * The activity's shared view model: the player's state for the screens, and playback sent to RadioService as its
 * intents (the action, the station in the extra "stationsId").
 */
class PlayerViewModel : ViewModel() {
    val player: StateFlow<PlayerUiState> = PlayerController.stateFlow.map { PlayerUiState.of(it, EqEffects.channel) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PlayerUiState.of(PlayerController.currentState(), EqEffects.channel))

    fun play(stationId: Long) = PlaybackCommands.send(RadioService.actionPlayStream, stationId)

    fun stop() = PlaybackCommands.stopRadio()

    fun togglePlay(stationId: Long) = if (PlayerController.currentState().isPlaying) stop() else play(stationId)
}
