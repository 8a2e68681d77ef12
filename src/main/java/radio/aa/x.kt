package radio.aa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import radio.eqsettings.EqEffects
import radio.ga.j
import radio.player.PlayerController
import radio.prefs.Prefs
import radio.stations.StationRepository

/** The dock's view model: its state (f.c) from the stored stations, the current one and the player. */
class x : ViewModel() {
    class Store(@JvmField val c: MutableStateFlow<a>)

    @JvmField
    val f = Store(MutableStateFlow(load()))

    init {
        viewModelScope.launch { PlayerController.stateFlow.collect { refresh() } }
    }

    fun refresh() {
        f.c.value = load()
    }

    fun select(stationId: Long) {
        StationRepository.setCurrentStationId(stationId)
        refresh()
    }

    fun toggleFavorite() {
        StationRepository.toggleFavorite(f.c.value.b_2)
        refresh()
    }

    fun toggleVisualization() {
        Prefs.preferences.edit().putBoolean(KEY_VISUALIZATION, !f.c.value.o).apply()
        refresh()
    }

    private fun load(): a {
        val stations = StationRepository.getStations()
        val current = StationRepository.getCurrentStation()
        val item = y(current)
        return a(
            stations.map { y(it) },
            stations.indexOfFirst { it.id == current.id },
            current.id,
            j.of(PlayerController.currentState(), EqEffects.channel),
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
