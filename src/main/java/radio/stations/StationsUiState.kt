package radio.stations

import com.garrorel.radioapp.db.Station

/** What the stations screen shows: the filter, whether tags can be chosen, and the two pages' stations. */
data class StationsUiState(
    @JvmField val filter: StationFilter = StationFilter(),
    @JvmField val tagSearchAvailable: Boolean = false,
    val favorites: List<Station> = emptyList(),
    val stations: List<Station> = emptyList()
)

/** The search query and the selected tag ids. */
data class StationFilter(@JvmField val query: String = "", @JvmField val tags: Set<Int> = emptySet()) {
    /**
     * A blank query passes every station, else the name or the bitrate holds the trimmed query (case ignored);
     * no tags pass every station, else the station carries one of them.
     */
    fun matches(station: Station): Boolean {
        val q = query.trim()
        val byQuery = q.isEmpty() || station.name.contains(q, ignoreCase = true) ||
            station.bitrate.contains(q, ignoreCase = true)
        return byQuery && (tags.isEmpty() || station.tags.any { it in tags })
    }
}
