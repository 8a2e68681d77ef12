/*
 * Holds the unfiltered favourites and enabled stations read by reload. Each query or tag change
 * publishes filtered copies of both as a new uiState. The tag set lives both in the tags flow and
 * in the published filter, and toggleTag keeps the two equal.
 */
package radio.stations

import androidx.lifecycle.ViewModel
import com.garrorel.radioapp.db.Station
import com.garrorel.radioapp.db.StationTag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The stations screen's state: the stored stations read through StationRepository, narrowed by the filter. */
class StationsViewModel : ViewModel() {
    private val state = MutableStateFlow(StationsUiState())
    private val tags = MutableStateFlow<Set<Int>>(emptySet())

    @JvmField
    val uiState: StateFlow<StationsUiState> = state.asStateFlow()

    @JvmField
    val selectedTags: StateFlow<Set<Int>> = tags.asStateFlow()

    /** The tags that stored stations carry, offered by the tag sheet. */
    var availableTags: List<StationTag> = emptyList()
        private set

    private var favorites: List<Station> = emptyList()
    private var stations: List<Station> = emptyList()

    init {
        // The first read happens on the thread that creates the view model, because
        // StationRepository queries the database directly.
        reload()
    }

    /** Reads the stations again (after the database changed). */
    fun reload() {
        favorites = StationRepository.getFavorites()
        stations = StationRepository.getStations()
        // Collects every tag id carried by an enabled station. For example, stations tagged {1, 2}
        // and {2, 5} give {1, 2, 5}, so a stored tag 3 that no station carries is not offered.
        val carried = stations.flatMapTo(HashSet()) { it.tags }
        availableTags = StationRepository.getTags().filter { it.id in carried }
        // Reapplies the current filter to the freshly read lists.
        publish(state.value.filter)
    }

    fun setQuery(query: String) {
        if (query != state.value.filter.query) publish(state.value.filter.copy(query = query))
    }

    fun toggleTag(id: Int) {
        // For example, with {2} selected, toggling 2 gives an empty set and toggling 5 gives {2,
        // 5}.
        tags.value = if (id in tags.value) tags.value - id else tags.value + id
        publish(state.value.filter.copy(tags = tags.value))
    }

    private fun publish(filter: StationFilter) {
        // Tag search counts as available only while at least one tag is offered.
        state.value = StationsUiState(filter, availableTags.isNotEmpty(), favorites.filter(filter::matches),
            stations.filter(filter::matches))
    }
}
