package radio.aa

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.garrorel.radioapp.db.Station

/** A station of the dock's carousel: b_2 its id; its cover is its icon text on its colours. */
data class y(
    @JvmField val b_2: Long,
    @JvmField val name: String,
    @JvmField val iconText: String,
    @JvmField val textColor: Int,
    @JvmField val bgColor: Int,
) {
    constructor(station: Station) : this(station.id, station.name, station.iconText, station.textColor, station.bgColor)

    fun cover(): Drawable = Cover(iconText.ifBlank { name.take(2) }, textColor, bgColor)

    private class Cover(private val text: String, textColor: Int, bgColor: Int) : Drawable() {
        private val bg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor }
        private val fg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor; textAlign = Paint.Align.CENTER }
        private val rect = RectF()

        override fun draw(canvas: Canvas) {
            rect.set(bounds)
            canvas.drawRoundRect(rect, rect.width() / 10, rect.width() / 10, bg)
            fg.textSize = rect.height() / 3
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fg.ascent() + fg.descent()) / 2, fg)
        }

        override fun getIntrinsicWidth() = 240

        override fun getIntrinsicHeight() = 240

        override fun setAlpha(alpha: Int) {
            bg.alpha = alpha
            fg.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            bg.colorFilter = colorFilter
            fg.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
