package radio.t9

import android.graphics.Canvas
import android.graphics.Paint

/**
 * The dock visualization's renderer: the channel's FFT as bars rising from the bottom, their colour going from
 * lowColor (low bands) to highColor (high bands), RGB in 0..1.
 */
class VisualizationRenderer {
    @JvmField
    var lowColor = floatArrayOf(1f, 1f, 1f)

    @JvmField
    var highColor = floatArrayOf(1f, 1f, 1f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun draw(canvas: Canvas, fft: FloatArray, width: Int, height: Int) {
        val barWidth = width.toFloat() / BARS
        for (bar in 0 until BARS) {
            // log-spaced bins, as the spectrum view reads them
            val bin = (Math.pow(2.0, 9.0 / (BARS - 1) * bar + 5.0) * 8192 / 44100).toInt().coerceIn(0, fft.size - 1)
            val level = (Math.sqrt(fft[bin].toDouble()) * 3).toFloat().coerceIn(0.02f, 1f)
            val t = bar / (BARS - 1f)
            paint.setARGB(220, channel(0, t), channel(1, t), channel(2, t))
            canvas.drawRect(bar * barWidth + 1, height * (1 - level), (bar + 1) * barWidth - 1, height.toFloat(), paint)
        }
    }

    private fun channel(i: Int, t: Float) = ((lowColor[i] + (highColor[i] - lowColor[i]) * t) * 255).toInt()

    private companion object {
        const val BARS = 32
    }
}
