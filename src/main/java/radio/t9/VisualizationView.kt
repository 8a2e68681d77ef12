package radio.t9

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.un4seen.bass.BASS
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The dock's visualization: the station's cover in the middle over its channel's FFT (the renderer), while active. */
class VisualizationView(context: Context) : View(context) {
    @JvmField
    val renderer = VisualizationRenderer()

    private var active = false
    private var handle = 0
    private var artwork: Drawable? = null
    private val buffer = ByteBuffer.allocateDirect(16384).order(ByteOrder.nativeOrder())
    private val fft = FloatArray(4096)

    fun setActive(active: Boolean) {
        this.active = active
        invalidate()
    }

    fun setHandle(handle: Int) {
        this.handle = handle
    }

    fun setArtwork(artwork: Drawable?) {
        this.artwork = artwork
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!active) return
        buffer.clear()
        // 8192-sample FFT, 4096 float bins
        if (handle == 0 || BASS.BASS_ChannelGetData(handle, buffer, BASS.BASS_DATA_FFT8192) == -1) fft.fill(0f)
        else buffer.asFloatBuffer().get(fft)
        renderer.draw(canvas, fft, width, height)
        artwork?.let {
            // drawn scaled from its own bounds, which an ImageView showing the same cover may set
            if (it.bounds.isEmpty) it.setBounds(0, 0, it.intrinsicWidth.coerceAtLeast(1), it.intrinsicHeight.coerceAtLeast(1))
            val side = minOf(width, height) / 3f
            canvas.save()
            canvas.translate((width - side) / 2, (height - side) / 2)
            canvas.scale(side / it.bounds.width(), side / it.bounds.height())
            canvas.translate(-it.bounds.left.toFloat(), -it.bounds.top.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        postInvalidateOnAnimation()
    }
}
