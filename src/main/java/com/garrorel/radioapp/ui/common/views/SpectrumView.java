/*
 * Draws a live spectrum analyser for a BASS channel as 60 log-spaced bars, each with a falling
 * peak cap. setHandle picks the channel and onDraw does all the work: it pulls an FFT into
 * fftBuffer, copies it into fftData, turns bins into bar heights and updates peaks and peakTimes,
 * then posts another redraw, so drawing keeps looping while the view is attached. setConnecting
 * switches to a bouncing single-bar sweep that shows stored peak heights instead of live levels.
 * The paints and colours set in initPaints are reused by every frame.
 */
package com.garrorel.radioapp.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrorel.recordradio.R;
import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpectrumView extends View {
    public static final int STATE_IDLE = 0;
    public final int barCount = 60;
    public int channelHandle;
    /**
     * 16384 bytes hold the 4096 floats that BASS_DATA_FFT8192 returns, matching the length of
     * fftData.
     */
    public final ByteBuffer fftBuffer = ByteBuffer.allocateDirect(16384);
    public final float[] fftData = new float[4096];
    public int height;
    public int width;
    public Paint peakPaint;
    public Paint barPaint;
    public Paint labelPaint;
    public Paint shadowPaint;
    /**
     * Held cap height in pixels per bar; peakTimes holds each cap's growing fall speed.
     */
    public final int[] peaks = new int[barCount];
    public final float[] peakTimes = new float[barCount];
    public long lastFrameTime;
    public int barAlpha;
    public int peaksColor;
    public int barsColor;
    /**
     * -1 means no sweep; otherwise the index of the highlighted bar.
     */
    public int animIndex = -1;
    public long animTime;
    public int animDir = 1;
    public Function1<Integer, ?> fftListener = value -> Unit.INSTANCE;

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The float view made in onDraw takes this byte order, so it has to be set before the
        // first frame.
        fftBuffer.order(ByteOrder.LITTLE_ENDIAN);
        initPaints(context);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fftBuffer.order(ByteOrder.LITTLE_ENDIAN);
        initPaints(context);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fftBuffer.order(ByteOrder.LITTLE_ENDIAN);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        barsColor = context.getColor(R.color.color_controls_icons);
        peaksColor = context.getColor(R.color.color_toolbar_icons);

        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(30f);

        barPaint = new Paint();
        barPaint.setColor(barsColor);
        barAlpha = 150;

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(150);

        peakPaint = new Paint();
        peakPaint.setColor(peaksColor);
        peakPaint.setAlpha(200);

        postInvalidate();
    }

    public Function1<Integer, ?> getOnFFTData() {
        return fftListener;
    }

    public void setOnFFTData(Function1<Integer, ?> value) {
        fftListener = value;
    }

    public int getAnimDir() {
        return animDir;
    }

    public void setAnimDir(int value) {
        animDir = value;
    }

    public long getAnimTime() {
        return animTime;
    }

    public void setAnimTime(long value) {
        animTime = value;
    }

    public final boolean getConnecting() {
        return false;
    }

    public final void setConnecting(boolean value) {
        // Starts the sweep at bar 0 only if none is running, so repeated true calls don't restart
        // it; false stops it.
        if (value && animIndex == -1) {
            animIndex = 0;
        }
        if (!value) {
            animIndex = -1;
        }
    }

    public void setBarsColor(int value) {
        barsColor = value;
        barPaint.setColor(value);
        // Paint.setColor also replaces alpha, so the alpha is stored in barAlpha and applied to
        // each bar in onDraw; a colour set here draws at 220 instead of the default 150.
        barAlpha = 220;
    }

    public void setPeaksColor(int value) {
        peaksColor = value;
        peakPaint.setColor(value);
        peakPaint.setAlpha(255);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed and pass on to the parent.
        return false;
    }

    public void setHandle(int handle) {
        if (channelHandle != handle) {
            channelHandle = handle;
            // A new channel stops any sweep and forces a repaint.
            animIndex = -1;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int handle;
        handle = channelHandle;
        // 8192-sample FFT of the channel, read as 4096 float bins
        int len = BASS.BASS_ChannelGetData(handle, fftBuffer, BASS.BASS_DATA_FFT8192);
        if (len != -1) {
            FloatBuffer fftData = fftBuffer.asFloatBuffer();
            fftData.get(this.fftData);
        } else {
            // When BASS returns -1 all bins are zeroed, so bars draw at zero and the caps fall.
            Arrays.fill(fftData, 0.0f);
        }
        // Integer width per bar, e.g. 1080 px / 60 = 18 px, of which 80% (14.4 px) is painted to
        // leave a gap.
        int barWidth = (int) ((float) width / barCount);
        long skip = System.currentTimeMillis() - lastFrameTime;
        if (animIndex != -1) {
            animTime += skip;
            // Once at least 25 ms have gathered, the sweep moves one bar and reverses at bar 0 or
            // bar 59.
            if (animTime > 25) {
                animTime = 0;
                animIndex += animDir;
                if (animIndex >= barCount) {
                    animIndex = barCount - 1;
                    animDir = -1;
                }
                if (animIndex < 0) {
                    animIndex = 0;
                    animDir = 1;
                }
            }
        }

        for (int a = 0; a < barCount; ++a) {
            float peak = 0.0f;
            // Bars are spaced logarithmically over the frequency range
            int b1 = (int) Math.pow(2.0, 9.0F / (barCount - 1) * a + 5.0F);
            // Maps that frequency to an FFT bin at 44100 Hz: bar 0 gives 32*8192/44100 = bin 5,
            // bar 59 gives bin 3043.
            int b0 = (int) (b1 * 8192 / 44100f);
            // The cast applies to pow before the integer division, so bar 0 gives 32/64 = 0
            // (single bin) and bar 59 gives 256, so the max is taken over bins 3043-128 to
            // 3043+128.
            int dbGain = (int) Math.pow(2.0, 9.0F / (barCount - 1) * a + 5.0F) / 64;
            if (dbGain > 2) {
                int b;
                int end = dbGain / 2;
                for (b = -dbGain / 2; b <= end; ++b) {
                    float f = fftData[b0 + b];
                    if (peak < f) {
                        peak = f;
                    }
                }
            } else {
                peak = fftData[b0];
            }

            // Square root, then scaled to half the height: a bin of 0.01 gives 0.1*3 = 0.3, i.e.
            // 0.15 of height.
            double sqrt = Math.sqrt(peak) * 3.0;
            float ph = height / 2;
            int peakY = (int) (ph * sqrt);
            if (peakY > height) {
                peakY = height;
            }
            barPaint.setAlpha((int) barAlpha);
            // During the sweep the swept bar sits at half height and the others show their held
            // peak, faded in proportion to it.
            if (animIndex != -1) {
                if (a == animIndex) {
                    peakY = height / 2;
                    barPaint.setAlpha((int) barAlpha);
                } else {
                    barPaint.setAlpha((int) ((float) peaks[a] / height * barAlpha));
                    peakY = peaks[a];
                }
            }

            float left = (float) (a * barWidth);
            float top = (float) (height - peakY);
            float right = left + (float) barWidth * 0.8F;
            float bottom = (float) height;
            Paint paint = barPaint;
            canvas.drawRect(left, top, right, bottom, paint);

            // Overdraws the part of the bar above the 90% line in the peak colour.
            if (peakY >= 0.9f * height) {
                canvas.drawRect((float) (a * barWidth), (float) (height - peakY),
                        (float) (a * barWidth) + (float) barWidth * 0.8F, height * 0.1f,
                        peakPaint);
            }

            // A higher bar lifts the cap and resets its fall speed; otherwise a cap 1% of height
            // tall is drawn, in the peak colour only near the top.
            if (peakY > peaks[a]) {
                peaks[a] = peakY;
                peakTimes[a] = 0;
            } else if (peaks[a] >= height * 0.95f) {
                canvas.drawRect((float) (a * barWidth), (float) (height - peaks[a]), (float) (a * barWidth) + (float) barWidth * 0.8F, (float) (height - peaks[a]) + height * 0.01f, peakPaint);
            } else {
                canvas.drawRect((float) (a * barWidth), (float) (height - peaks[a]), (float) (a * barWidth) + (float) barWidth * 0.8F, (float) (height - peaks[a]) + height * 0.01f, barPaint);
            }

            // Fall speed grows by elapsed ms / 100 each frame, so caps speed up as they drop, and
            // they never go below 1% of height.
            peakTimes[a] += (System.currentTimeMillis() - lastFrameTime) / 100f;
            peaks[a] = (int) Math.max(peaks[a] - peakTimes[a], height * 0.01f);
        }

        lastFrameTime = System.currentTimeMillis();
        // Schedules the next frame right away.
        postInvalidate();
    }
}
