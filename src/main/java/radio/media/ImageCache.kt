package radio.media

import android.content.Context
import java.io.File

/** PNG files of the images the provider serves, in the app's cache folder. */
object ImageCache {
    private var dir: File? = null

    @JvmStatic
    fun init(context: Context) {
        if (dir == null) dir = File(context.cacheDir, "images").apply { mkdirs() }
    }

    /** The cached PNG file for the key, or null when not cached (or not set up). */
    fun file(key: String): File? = dir?.let { File(it, "$key.png") }
}
