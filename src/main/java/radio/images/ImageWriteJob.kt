/*
 * Streams a PNG of a station icon or a track's artwork into the write end of a pipe for a content
 * reader. It first looks for a stored PNG in ImageCache, otherwise draws the bitmap through
 * ArtworkCache or LogoLoader, compresses it, keeps the file for the next request and writes the
 * same bytes out.
 */
package radio.images

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import radio.media.ArtworkCache
import radio.media.ImageCache
import radio.media.LogoLoader
import radio.media.Track

/**
 * Writes the PNG of content://<authority>/<type>/<id> to the pipe: type "station" gives the
 * station's icon, "track" the track's artwork. A PNG made
 * once is kept in ImageCache.
 */
class ImageWriteJob(
    private val out: ParcelFileDescriptor,
    private val type: String,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The use block closes the pipe on every path, early returns included, so a request with
        // no image reads as empty data.
        ParcelFileDescriptor.AutoCloseOutputStream(out).use { stream ->
            val number = id.toLongOrNull() ?: return
            // For type "station" and id "7" the key is "station_7", the file name
            // LogoLoader.forget deletes when that station changes.
            val key = "${type}_$number"
            val file = ImageCache.file(key)
            if (file != null && file.exists()) {
                stream.write(file.readBytes())
                return
            }
            val bitmap: Bitmap = when (type) {
                "track" -> ArtworkCache.getArtwork(Track(id = number)) ?: return
                else -> LogoLoader.loadLogo(number) ?: return
            }
            val bytes = java.io.ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            file?.writeBytes(bytes.toByteArray())
            stream.write(bytes.toByteArray())
        }
    }
}
