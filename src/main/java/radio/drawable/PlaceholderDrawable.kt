package radio.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.content.res.Resources

/**
 * The cover shown while a station has none: one solid rounded square over the drawable's bounds,
 * its corners cornerDp dp round (the controls' icon 3, the dock's artwork 7).
 */
class PlaceholderDrawable(private val cornerDp: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF78909C.toInt() }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val radius = cornerDp * Resources.getSystem().displayMetrics.density
        rect.set(bounds)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
