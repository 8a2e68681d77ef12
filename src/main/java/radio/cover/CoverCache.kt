package radio.cover

import android.graphics.Bitmap
import android.util.LruCache

/** The station covers last loaded, by source; currentSource is the one the controls show now. */
object CoverCache {
    private val covers = LruCache<String, Bitmap>(8)

    @JvmStatic
    var currentSource: String? = null

    @JvmStatic
    fun getCachedCover(source: String): Bitmap? = covers.get(source)

    internal fun putCover(source: String, cover: Bitmap) {
        covers.put(source, cover)
        currentSource = source
    }
}
