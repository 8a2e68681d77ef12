package radio.cover

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import radio.media.LogoLoader

/** A station's cover at a size: its icon as the playback side draws it (LogoLoader), off the main thread. */
object CoverLoader {
    suspend fun loadCover(stationId: Long, size: Int): Bitmap? = withContext(Dispatchers.IO) {
        val logo = LogoLoader.loadLogo(stationId) ?: return@withContext null
        val cover = if (size > 0 && size != logo.width) Bitmap.createScaledBitmap(logo, size, size, true) else logo
        CoverCache.putCover(stationId.toString(), cover)
        cover
    }
}
