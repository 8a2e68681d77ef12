package radio.media

import android.graphics.Bitmap
import android.util.LruCache
import com.garrorel.utils.IconGenerator
import radio.stations.StationRepository

/** The station icons: drawn by IconGenerator from the station's icon text and colours, kept in memory. */
object LogoLoader {
    private val cache = LruCache<Long, Bitmap>(32)

    /** The station's icon, or null when there is no such station. */
    @JvmStatic
    fun loadLogo(stationId: Long): Bitmap? {
        cache.get(stationId)?.let { return it }
        val station = StationRepository.getStation(stationId)
        if (station.id != stationId) return null
        val text = station.iconText.ifBlank { station.name }
        val icon = IconGenerator.INSTANCE.generateIcon(
            "", text, station.textColor, station.bgColor,
            (stationId % 10).toInt()
        )
        cache.put(stationId, icon)
        return icon
    }

    /** Drops the station's icon, in memory and the provider's PNG, once the station is edited or deleted. */
    @JvmStatic
    fun forget(stationId: Long) {
        cache.remove(stationId)
        ImageCache.file("station_$stationId")?.delete()
    }
}
