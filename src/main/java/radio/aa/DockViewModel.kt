/*
 * Holds the dock's state as a StateFlow that load rebuilds from scratch on every change. Each
 * player-state emission triggers a refresh. A station selection, a favourite toggle or a
 * visualization toggle first writes its change to the repository or to preferences, then calls
 * refresh.
 */
package radio.aa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import radio.eqsettings.EqEffects
import radio.ga.PlayerUiState
import radio.player.PlayerController
import radio.prefs.Prefs
import radio.stations.StationRepository

/** The dock's view model: its state from the stored stations, the current one and the player. */
class DockViewModel : ViewModel() {
    @JvmField
    val state = MutableStateFlow(load())

    init {
        // Collects in viewModelScope, so it stops when the view model is cleared; StateFlow hands
        // over its current value at once, which causes an immediate extra refresh.
        viewModelScope.launch { PlayerController.stateFlow.collect { refresh() } }
    }

    fun refresh() {
        state.value = load()
    }

    fun select(stationId: Long) {
        StationRepository.setCurrentStationId(stationId)
        refresh()
    }

    fun toggleFavorite() {
        StationRepository.toggleFavorite(state.value.stationId)
        refresh()
    }

    fun toggleVisualization() {
        // Writes the opposite of the shown state. apply writes to disk later, but the in-memory
        // preferences already hold the new value when refresh calls load.
        Prefs.preferences.edit().putBoolean(KEY_VISUALIZATION, !state.value.visualization).apply()
        refresh()
    }

    private fun load(): DockState {
        val stations = StationRepository.getStations()
        val current = StationRepository.getCurrentStation()
        val item = DockStation(current)
        // Arguments follow DockState's order by position. indexOfFirst gives -1 when the current
        // station is not among the listed ones, and the cover is loaded on the calling thread for
        // each refresh.
        return DockState(
            stations.map { DockStation(it) },
            stations.indexOfFirst { it.id == current.id },
            current.id,
            PlayerUiState.of(PlayerController.currentState(), EqEffects.channel),
            current.bgColor,
            current.textColor,
            item.cover(),
            current.name,
            current.isFavorite,
            Prefs.preferences.getBoolean(KEY_VISUALIZATION, false),
        )
    }

    private companion object {
        const val KEY_VISUALIZATION = "pref_dock_visualization"
    }
}
