package radio.images

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Blurred copies of the widget's artwork and station logos. A copy is kept in memory under its key
 * plus "_blurred"; a hit ignores the bitmap given, and a null bitmap gives no copy and is not kept.
 */
object BlurHelper {
    private const val RADIUS = 10
    private const val MAX_SIDE = 160
    private val cache = LruCache<String, Bitmap>(16)

    @JvmStatic
    fun blur(key: String, bitmap: Bitmap?): Bitmap? {
        val cacheKey = key + "_blurred"
        cache.get(cacheKey)?.let { return it }
        if (bitmap == null) return null
        val blurred = boxBlur(bitmap)
        cache.put(cacheKey, blurred)
        return blurred
    }

    /** Two box-blur passes each way over a copy at most MAX_SIDE pixels on its longer side. */
    private fun boxBlur(source: Bitmap): Bitmap {
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(source.width, source.height))
        val w = maxOf(1, (source.width * scale).toInt())
        val h = maxOf(1, (source.height * scale).toInt())
        val small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(2) {
            for (y in 0 until h) blurLine(pixels, y * w, 1, w)
            for (x in 0 until w) blurLine(pixels, x, w, h)
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        return small
    }

    /** Replaces each of the n pixels from start (step apart) by the mean of its 2 * RADIUS + 1 neighbours. */
    private fun blurLine(pixels: IntArray, start: Int, step: Int, n: Int) {
        val line = IntArray(n) { pixels[start + it * step] }
        for (i in 0 until n) {
            var a = 0; var r = 0; var g = 0; var b = 0
            val from = maxOf(0, i - RADIUS)
            val to = minOf(n - 1, i + RADIUS)
            for (j in from..to) {
                val c = line[j]
                a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val count = to - from + 1
            pixels[start + i * step] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
        }
    }
}
