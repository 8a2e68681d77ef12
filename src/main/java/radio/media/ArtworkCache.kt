package radio.media

import android.graphics.Bitmap

/** Artwork of tracks, for the session, the notification, the widget and the image provider: none is fetched. */
object ArtworkCache {
    @JvmStatic
    fun getArtwork(@Suppress("UNUSED_PARAMETER") track: Track): Bitmap? = null
}
