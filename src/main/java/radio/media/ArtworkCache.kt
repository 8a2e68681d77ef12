package radio.media

import android.graphics.Bitmap
import android.util.LruCache

/** Artwork of tracks by track id, for the session, the notification, the widget and the image provider. */
object ArtworkCache {
    private val cache = LruCache<Long, Bitmap>(16)

    @JvmStatic
    fun getArtwork(track: Track): Bitmap? = cache.get(track.id)

    @JvmStatic
    fun putArtwork(track: Track, bitmap: Bitmap) {
        cache.put(track.id, bitmap)
    }
}
