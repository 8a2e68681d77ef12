/*
 * Answers the media browser's requests for children: loadChildren reads the stations off the main
 * thread and sends the list, and children maps a parent id to favourites, group or root content.
 * Group folders get the id "group_" plus the group id, which children parses back. search gives
 * station ids for MediaSessionCallback.onPlayFromSearch.
 */
package radio.service

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import androidx.media.MediaBrowserServiceCompat
import com.garrorel.radioapp.MyApp
import com.garrorel.recordradio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import radio.app.ProviderAuthority
import com.garrorel.radioapp.db.Station
import radio.stations.StationRepository

/**
 * The media browser's tree (Android Auto): the root holds favourites, the groups and the stations in
 * no group; each holds its stations, which are playable (media id = station id). The suggested root
 * lists the favourites.
 */
object MediaLibrary {
    const val ROOT = "RootCategoryId"
    const val SUGGESTED_ROOT = "SuggestedRootId"
    const val FAVORITES = "favorites"
    private const val GROUP = "group_"

    /**
     * With a SupervisorJob, one failed coroutine does not cancel the others in this scope.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    suspend fun loadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaItem>>) {
        // The repository reads run on IO; sendResult then runs back on the caller's dispatcher.
        val items = withContext(Dispatchers.IO) { children(parentId) }
        // An unknown parent id gives null, which is sent as is.
        result.sendResult(items?.toMutableList())
    }

    fun children(parentId: String): List<MediaItem>? = when {
        // A station in any group shows only under its group. With groups A = {1, 2} and stations
        // 1, 2 and 3, the root lists Favourites, A's folder, then station 3; the HashSet makes
        // each membership check cheap.
        parentId == ROOT -> StationRepository.getGroups().let { groups ->
            val grouped = groups.flatMapTo(HashSet()) { group -> StationRepository.getStationsInGroup(group.id).map { it.id } }
            listOf(browsable(FAVORITES, MyApp.getContext().getString(R.string.favorites))) +
                groups.map { browsable(GROUP + it.id, it.name) } +
                StationRepository.getStations().filter { it.id !in grouped }.map(::playable)
        }
        // The suggested root and the favourites folder give the same playable list.
        parentId == SUGGESTED_ROOT || parentId == FAVORITES -> StationRepository.getFavorites().map(::playable)
        // "group_12" gives group 12's stations; a suffix that is not a number gives null, like an
        // unknown id.
        parentId.startsWith(GROUP) -> parentId.removePrefix(GROUP).toLongOrNull()
            ?.let { StationRepository.getStationsInGroup(it).map(::playable) }
        else -> null
    }

    /** Ids of the stations whose name contains the query (all stations for an empty one). */
    suspend fun search(query: String): List<Long> = withContext(Dispatchers.IO) {
        (if (query.isBlank()) StationRepository.getStations() else StationRepository.search(query)).map { it.id }
    }

    private fun browsable(id: String, title: String) = MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).build(), MediaItem.FLAG_BROWSABLE
    )

    private fun playable(station: Station) = MediaItem(
        MediaDescriptionCompat.Builder()
            .setMediaId(station.id.toString())
            .setTitle(station.name)
            .setIconUri(Uri.parse("content://${ProviderAuthority.authority}/station/${station.id}"))
            .build(),
        MediaItem.FLAG_PLAYABLE
    )
}
