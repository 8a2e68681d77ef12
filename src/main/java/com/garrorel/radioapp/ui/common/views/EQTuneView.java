/*
 * Draws a ten-band equalizer editor on a Canvas and turns touches and D-pad keys into band gains
 * from -1 to 1. Each frame, onDraw reads an 8192-point FFT from the BASS channel set by setHandle
 * and draws 90 log-spaced spectrum bars with falling peak marks. Over them it draws eased slider
 * handles and a response curve built from the shelf values and a Gaussian bell per band. Touch and
 * key handlers change values through setSelectedBandValue or setBandValue, which pass a copy of
 * the array to the listener. onDraw ends by posting the next frame, so it keeps redrawing while
 * the view is attached.
 */
package com.garrorel.radioapp.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.garrorel.recordradio.R;
import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.NoSuchElementException;

import audio.Equalizer;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import radio.utils.UiUtils;

public final class EQTuneView extends View {
    /**
     * Display labels, one per entry of BAND_FREQUENCIES in the same order; onDraw prints them
     * above each slider.
     */
    public static final String[] BAND_LABELS = {"32Hz", "64", "125", "250", "500", "1KHz", "2K", "4K", "8K", "16Khz"};
    public final int bandCount = 10;
    /**
     * Bell width control, kept in 0..1 by setBandWidth and starting at 0.1; only
     * getGaussianWidthPx reads it.
     */
    public float bandWidth;

    public static final int[] BAND_FREQUENCIES = {32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    /**
     * Natural logs of BAND_FREQUENCIES, computed once so getXForFrequency can interpolate on a
     * log-frequency axis.
     */
    public static final float[] LOG_BAND_FREQUENCIES;
    static {
        float[] logFreqs = new float[BAND_FREQUENCIES.length];
        for (int i = 0; i < logFreqs.length; i++) {
            logFreqs[i] = (float) Math.log((float) BAND_FREQUENCIES[i]);
        }
        LOG_BAND_FREQUENCIES = logFreqs;
    }

    /**
     * BASS channel to sample for the spectrum; 0 means no channel, and onDraw then shows empty
     * bars.
     */
    public int channelHandle;
    public int viewHeight;
    public int viewWidth;
    /**
     * Direct little-endian buffer of 4096 floats, the size BASS returns for BASS_DATA_FFT8192; the
     * byte order must match for asFloatBuffer to decode the samples.
     */
    public final ByteBuffer fftBuffer;
    public final float[] fftData;
    public final int spectrumBins = 90;
    /**
     * Per-bar peak height in pixels and its growing fall step; the step resets to 0 whenever a bar
     * pushes its peak up.
     */
    public final float[] peakHeights;
    public final float[] peakFallOffsets;
    /**
     * Time of the end of the previous onDraw; it starts at 0, so the first frame sees a huge
     * elapsed time.
     */
    public long lastFrameTime;
    public final float peakBarHeight;

    public final Paint barPaint;
    public final Paint warningPaint;
    public final Paint trackPaint;
    public final Paint handlePaint;
    public final Paint labelPaint;
    public final Paint curvePaint;

    public final float handleRadius;
    public final float trackHalfWidth;
    public final float minBarHalfWidth;
    public final float shelfPadding;
    public final float verticalPadding;

    public float lowShelfValue;
    public float highShelfValue;
    /**
     * Eased copy of values that onDraw moves toward values each frame; the dragged band skips
     * easing so its handle follows the finger.
     */
    public final float[] animatedValues;
    public int selectedBand;
    public boolean isTouchingHandle;
    public boolean isDraggingBand;
    /**
     * Value of the band being set by touch or key, used to place the handle while it is held.
     */
    public float selectedValue;

    public final Rect textBounds;

    /**
     * Receives a fresh copy of values on each change; while it is null, onTouchEvent ignores
     * touches.
     */
    public Function1<float[], ?> valuesChangeListener;
    public float[] values;

    public EQTuneView(Context context) {
        this(context, null);
    }

    public EQTuneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EQTuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        peakBarHeight = UiUtils.dpToPx(2.0f);
        handleRadius = UiUtils.dpToPx(7.0f);
        trackHalfWidth = UiUtils.dpToPx(1.0f);
        minBarHalfWidth = UiUtils.dpToPx(2.0f);
        shelfPadding = UiUtils.dpToPx(16.0f);
        verticalPadding = UiUtils.dpToPx(30.0f);
        textBounds = new Rect();
        fftBuffer = ByteBuffer.allocateDirect(4096 * 4);
        fftBuffer.order(ByteOrder.LITTLE_ENDIAN);
        fftData = new float[4096];
        peakHeights = new float[spectrumBins];
        peakFallOffsets = new float[spectrumBins];
        animatedValues = new float[bandCount];


        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(context.getColor(R.color.color_controls_icons));
        barPaint.setAlpha(100);
        warningPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warningPaint.setColor(0xAAFF0000);
        
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(UiUtils.isDarkColor(context.getColor(R.color.color_main_bg)) ? 0x44FFFFFF : 0x44000000);
        trackPaint.setTextSize(UiUtils.dpToPx(12f));
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(context.getColor(R.color.color_toolbar_icons));
        handlePaint.setTextSize(UiUtils.dpToPx(12f));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(context.getColor(R.color.color_controls_icons));
        labelPaint.setTextSize(UiUtils.dpToPx(10f));

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(context.getColor(R.color.color_toolbar_icons));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAlpha(100);
        curvePaint.setStrokeWidth(UiUtils.dpToPx(2.0f));

        bandWidth = 0.1f;
        values = new float[Equalizer.BAND_COUNT];

        // Focusable for D-pad use but not in touch mode; the default highlight is off because
        // onDraw draws its own focus circle around the selected handle.
        setFocusable(true);
        setFocusableInTouchMode(false);
        setDefaultFocusHighlightEnabled(false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    private final float getSlidersHeight() {
        return viewHeight - verticalPadding * 2;
    }

    private final float getSpectrumHeight() {
        return getSlidersHeight() / 2;
    }

    /**
     * normalized equals bandWidth, so the bell width runs from 0.18 to 0.5 of a band slot; at the
     * default 0.1 it is 0.212 of a slot.
     */
    private final float getGaussianWidthPx() {
        float normalized = (bandWidth * 1.5f + 0.5f - 0.5f) / 1.5f;
        float width = 0.18f + normalized * 0.32f;
        return width * (viewWidth / (float)bandCount);
    }

    /**
     * Band slots use integer division of the width, so for 1005 px each slot is 100 px and band 3
     * is centered at 350.
     */
    public final float getBandCenterX(int index) {
        int bandWidth = viewWidth / bandCount;
        return bandWidth / 2f + index * bandWidth;
    }

    /**
     * Maps a frequency to x on the slider axis, pinning anything outside 32 Hz to 16 kHz to the
     * first or last band center. For example, 200 Hz lies between 125 and 250, t = ln(1.6)/ln(2) ≈
     * 0.678, so x lands about two-thirds of a slot past band 2's center.
     */
    public final float getXForFrequency(float frequencyHz) {
        float logFreq = (float) Math.log(frequencyHz);

        if (logFreq <= ArraysKt.first(LOG_BAND_FREQUENCIES)) {
            return getBandCenterX(0);
        }

        if (LOG_BAND_FREQUENCIES.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }

        if (logFreq >= LOG_BAND_FREQUENCIES[LOG_BAND_FREQUENCIES.length - 1]) {
            return getBandCenterX(9);
        }

        for (int i = 0; i < LOG_BAND_FREQUENCIES.length - 1; i++) {
            float lowerFreq = LOG_BAND_FREQUENCIES[i];
            float upperFreq = LOG_BAND_FREQUENCIES[i + 1];
            
            if (logFreq >= lowerFreq && logFreq <= upperFreq) {
                float lowerX = getBandCenterX(i);
                float upperX = getBandCenterX(i + 1);
                
                // Линейная интерполяция между двумя точками
                float t = (logFreq - lowerFreq) / (upperFreq - lowerFreq);
                return lowerX + t * (upperX - lowerX);
            }
        }
        
        // Fallback
        return getBandCenterX(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // On the first frame this is the whole clock value, which the easing cap below limits to a
        // 0.3 step.
        long frameTime = System.currentTimeMillis() - lastFrameTime;

        if (channelHandle != 0 && BASS.BASS_ChannelIsActive(channelHandle) == BASS.BASS_ACTIVE_PLAYING) {
            int level = BASS.BASS_ChannelGetData(
                    channelHandle,
                    fftBuffer,
                    BASS.BASS_DATA_FFT8192
            );
            // BASS returns -1 on failure, so the bars drop to zero instead of showing stale data.
            if (level != -1) {
                fftBuffer.asFloatBuffer().get(fftData);
            } else {
                java.util.Arrays.fill(fftData, 0, fftData.length, 0f);
            }
        } else {
            java.util.Arrays.fill(fftData, 0, fftData.length, 0f);
        }

        float barSpacing = viewWidth / (float)spectrumBins;

        for (int i = 0; i < spectrumBins; i++) {
            float barWidth = 0.8f * barSpacing;

            // Log-spaced frequency from 2^5 to 2^14 Hz, mapped to its bin of an 8192-point FFT at 44.1 kHz
            int startIndex = (int) ((int) Math.pow(2.0, 9.0f / (spectrumBins - 1) * i + 5.0f) * 8192 / 44100f);

            // Number of FFT bins merged into a bar, from integer division of the bar frequency by
            // 64: bars below 192 Hz read one bin, while the 1000 Hz bar takes the maximum over 15
            // bins (offsets -7..7) and the top 16384 Hz bar over 257.
            int bucketSize = (int) Math.pow(2.0, 9.0f / (spectrumBins - 1) * i + 5.0f) / 64;
            float amplitude = 0f;
            
            if (bucketSize <= 2) {
                if (startIndex >= 0 && startIndex < fftData.length) {
                    amplitude = fftData[startIndex];
                }
            } else {
                for (int j = -bucketSize / 2; j <= bucketSize / 2; j++) {
                    int idx = startIndex + j;
                    if (idx >= 0 && idx < fftData.length) {
                        amplitude = Math.max(amplitude, fftData[idx]);
                    }
                }
            }

            // The square root compresses the range, and the scale puts full bar height at an
            // amplitude of 4/9 (sqrt 2/3 × 3 × H/2 = H); anything louder is clipped and drawn in
            // warningPaint.
            float linearAmplitude = (float) (Math.sqrt(amplitude) * 3.0 * (getSpectrumHeight() / 2f));
            
            boolean isOverflowing = linearAmplitude > getSpectrumHeight();
            if (isOverflowing) {
                linearAmplitude = getSpectrumHeight();
            }
            
            float x = i * barSpacing;
            float y = viewHeight - linearAmplitude - verticalPadding;

            Paint currentBarPaint = isOverflowing ? warningPaint : barPaint;

            canvas.drawRect(x, y, x + barWidth, viewHeight - verticalPadding, currentBarPaint);

            float peakHeight = peakHeights[i];
            float peakY = viewHeight - verticalPadding - peakHeight;
            
            // A bar that rises above its peak lifts the peak and restarts its fall, and the peak
            // mark is left undrawn on that frame.
            if (linearAmplitude > peakHeight) {
                peakHeights[i] = linearAmplitude;
                peakFallOffsets[i] = 0f;
            } else {
                boolean isWarningRange = peakHeight >= (getSpectrumHeight() - peakBarHeight);
                Paint currentPeakPaint = isWarningRange ? warningPaint : barPaint;

                canvas.drawRect(x, peakY, x + barWidth, peakY + peakBarHeight, currentPeakPaint);
            }

            // The offset builds up every frame, so the peak falls faster the longer it falls: at
            // 16 ms frames it drops 0.16, then 0.32, then 0.48 px. It never falls below 1% of the
            // spectrum height.
            peakFallOffsets[i] += frameTime / 100f;
            peakHeights[i] = Math.max(
                    peakHeights[i] - peakFallOffsets[i],
                    getSpectrumHeight() * 0.01f
            );

        }

        float centerY = viewHeight / 2f;
        canvas.drawRect(0f, centerY - trackHalfWidth / 2f, viewWidth + shelfPadding, centerY + trackHalfWidth / 2f, trackPaint);

        // Value v in -1..1 is drawn at centerY - v × slidersHeight/2, so 1 is the top of the track
        // and 0 is the center line.
        for (int i = 0; i < 10; i++) {
            if (!isTouchingHandle || selectedBand != i) {
                float animationSpeed = 30f;
                float diff = values[i] - animatedValues[i];
                // Each frame closes frameTime/100 of the remaining gap, capped at 0.3; at 16 ms
                // frames the handle moves 16% of the way toward its target.
                animatedValues[i] += (Math.min(animationSpeed, (float)frameTime) / 100f) * diff;
            } else {
                animatedValues[i] = values[i];
            }

            float value = animatedValues[i];

            float xCenter = getBandCenterX(i);
            // With 2 dp and 7 dp, this always resolves to minBarHalfWidth.
            float barHalfWidth = Math.max(minBarHalfWidth, handleRadius * 0.1f);

            canvas.drawRect(xCenter - trackHalfWidth / 2, viewHeight / 2f - getSlidersHeight() / 2, xCenter + trackHalfWidth / 2, viewHeight / 2f + getSlidersHeight() / 2, trackPaint);

            // The focus ring follows values rather than animatedValues, so it marks the target
            // position while the handle is still easing.
            if (hasFocus() && !isTouchingHandle && selectedBand == i) {
                float focusY = viewHeight / 2f - getSlidersHeight() / 2 * values[i];
                canvas.drawCircle(xCenter, focusY, handleRadius * 3, trackPaint);
            }

            if (isTouchingHandle && selectedBand == i) {
                canvas.drawRect(xCenter - barHalfWidth, viewHeight / 2f - getSlidersHeight() / 2 * selectedValue, xCenter + barHalfWidth, viewHeight / 2f, handlePaint);
                canvas.drawCircle(xCenter, viewHeight / 2f - getSlidersHeight() / 2 * selectedValue, handleRadius * 2, trackPaint);
                canvas.drawCircle(xCenter, viewHeight / 2f - getSlidersHeight() / 2 * selectedValue, handleRadius, handlePaint);
            } else {
                canvas.drawRect(xCenter - barHalfWidth, viewHeight / 2f - getSlidersHeight() / 2 * value, xCenter + barHalfWidth, viewHeight / 2f, handlePaint);
                canvas.drawCircle(xCenter, viewHeight / 2f - getSlidersHeight() / 2 * value, handleRadius, handlePaint);
            }
        }

        // Skipped before the first layout, when width is 0 or the height is too small for the
        // sliders.
        if (viewWidth > 0 && getSlidersHeight() > 0) {
            Path curvePath = new Path();
            int points = Math.max(viewWidth / 6, 64);
            float gaussianWidthPx = getGaussianWidthPx();
            float normalizationFactor = 0.9f * (viewWidth / (float)bandCount);
            float shelfLowFreqHz = 200f;
            float shelfHighFreqHz = 2000f;
            float shelfPointLowX = getXForFrequency(shelfLowFreqHz);
            float shelfPointHighX = getXForFrequency(shelfHighFreqHz);
            float prevX = 0f;
            float prevY = 0f;

            for (int i = 0; i < points; i++) {
                float x = (i / (float)(points - 1)) * viewWidth;
                
                // Logistic curves, near 1 below 200 Hz for the low shelf and above 2 kHz for the
                // high shelf, with a slope scale of 0.9 slot widths.
                float low = (float) (1.0 / (Math.exp((x - shelfPointLowX) / normalizationFactor) + 1.0));
                float high = (float) (1.0 / (Math.exp((shelfPointHighX - x) / normalizationFactor) + 1.0));
                
                float gain = lowShelfValue * low + highShelfValue * high;
                
                // Each band adds a Gaussian bell of its own gain centered on its slider, so
                // neighboring bands overlap and add up before the clamp.
                for (int bandIndex = 0; bandIndex < 10; bandIndex++) {
                    float bandX = getBandCenterX(bandIndex);
                    float dx = (x - bandX) / gaussianWidthPx;
                    float bellValue = (float) Math.exp(-0.5f * dx * dx);
                    gain += values[bandIndex] * bellValue;
                }
                
                gain = UiUtils.clamp(gain, -1f, 1f);
                float y = viewHeight / 2f - gain * (getSlidersHeight() / 2f);
                
                if (i == 0) {
                    curvePath.moveTo(x, y);
                } else {
                    // The control point sits halfway along x at the previous y, which smooths each
                    // segment without passing outside the sampled points.
                    float midX = (prevX + x) / 2f;
                    float midY = prevY;
                    curvePath.quadTo(midX, midY, x, y);
                }
                
                prevX = x;
                prevY = y;
            }
            
            canvas.drawPath(curvePath, curvePaint);
        }

        for (int i = 0; i < bandCount; i++) {
            float xCenter = getBandCenterX(i);
            String label = BAND_LABELS[i];
            // Uses textBounds as it was measured for the previous string, because it is read
            // before getTextBounds runs for this label.
            float labelY = verticalPadding / 2f + textBounds.height() / 2f;
            
            labelPaint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(
                    label,
                    xCenter - labelPaint.measureText(label) / 2f,
                    labelY,
                    labelPaint
            );

            // Gains are shown in decibels with ±1 mapped to ±12 dB, so 0.5 reads "+6.0"; only the
            // first band gets the "dB" suffix.
            String valueText = String.format("%+.1f", values[i] * 12);
            if (i == 0) {
                valueText += "dB";
            }
            float valueY = viewHeight - verticalPadding / 2f + textBounds.height() / 2f;
            
            labelPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
            canvas.drawText(
                    valueText,
                    xCenter - labelPaint.measureText(valueText) / 2f,
                    valueY,
                    labelPaint
            );
        }

        lastFrameTime = System.currentTimeMillis();
        // Requests the next frame, which keeps the spectrum and easing animated.
        postInvalidateOnAnimation();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without a listener the touch is not consumed, so the view cannot be edited by touch.
        if (valuesChangeListener == null) return false;

        if (!hasFocus()) {
            requestFocus();
        }

        ViewParent parent = getParent();
        if (parent != null) {
            // Stops a scrolling parent from taking over a vertical drag on a slider.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        float centerY = viewHeight / 2f;
        // Converts the touch y to a gain; a touch 50 px above center with 200 px sliders gives
        // 0.5, and points beyond the track clamp to ±1.
        float rawValue = (centerY - event.getY()) / (getSlidersHeight() / 2f);
        float value = UiUtils.clamp(rawValue, -1f, 1f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touchX = (int) event.getX();
                int touchedBand = 0;
                for (int i = 0; i < bandCount; i++) {
                    float bandCenterX = getBandCenterX(i);
                    float halfSlotWidth = viewWidth / bandCount / 2f;
                    // Picks the slot containing the touch, and the band 9 clause catches touches
                    // right of the last slot; touches left of slot 0 fall back to band 0.
                    if ((touchX >= bandCenterX - halfSlotWidth && touchX <= bandCenterX + halfSlotWidth) || (i == 9 && touchX > bandCenterX + halfSlotWidth)) {
                        touchedBand = i;
                        break;
                    }
                }

                selectedBand = touchedBand;
                float handleX = getBandCenterX(selectedBand);
                float handleY = viewHeight / 2f - getSlidersHeight() / 2 * values[selectedBand];
                float handleTouchRadius = handleRadius * 2.5f;

                // A square hit box of 2.5 handle radii around the handle starts a drag; a tap
                // elsewhere in the column nudges the gain instead.
                if (Math.abs(event.getX() - handleX) <= handleTouchRadius && Math.abs(event.getY() - handleY) <= handleTouchRadius) {
                    isTouchingHandle = true;
                    isDraggingBand = true;
                    setSelectedBandValue(value);
                } else {
                    isTouchingHandle = false;
                    isDraggingBand = false;
                    float eventY = event.getY();
                    float sliderValue = values[selectedBand];
                    float sliderCenter = viewHeight / 2f - getSlidersHeight() / 2 * sliderValue;
                    if (eventY < sliderCenter) {
                        // Steps by 1/24, which is 0.5 dB, toward the side of the handle that was
                        // tapped.
                        setBandValue(selectedBand, values[selectedBand] + 0.041666668f);
                    } else if (eventY > sliderCenter) {
                        setBandValue(selectedBand, values[selectedBand] - 0.041666668f);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDraggingBand) {
                    setSelectedBandValue(value);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Applies the last touch position so a short drag ending between move events still
                // lands where the finger lifted.
                if (isDraggingBand) {
                    setSelectedBandValue(value);
                }
                isTouchingHandle = false;
                isDraggingBand = false;
                break;
        }
        // Touch changes do not invalidate on their own, so the redraw is requested here.
        invalidate();
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selectedBand > 0) {
                    selectedBand--;
                    invalidate();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (selectedBand < 9) {
                    selectedBand++;
                    invalidate();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Steps by 1/12, which is 1 dB on the displayed scale, kept within -1..1.
                setSelectedBandValue(UiUtils.clamp(values[selectedBand] + 0.083333336f, -1f, 1f));
                invalidate();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setSelectedBandValue(UiUtils.clamp(values[selectedBand] + -0.083333336f, -1f, 1f));
                invalidate();
                return true;
        }
        // Left at band 0 or right at band 9 falls through, so the key can move focus to another
        // view.
        return super.onKeyDown(keyCode, event);
    }

    public final void setBandWidth(float value) {
        bandWidth = UiUtils.clamp(value, 0f, 1f);
        invalidate();
    }

    /**
     * Copies the incoming array so later edits here do not touch the caller's array; it needs at
     * least ten entries, since onDraw reads indices 0..9.
     */
    public final void setValues(float[] newValues) {
        if (!java.util.Arrays.equals(values, newValues)) {
            values = java.util.Arrays.copyOf(newValues, newValues.length);
            invalidate();
        }
    }

    /**
     * A change of handle restarts drawing, because onDraw reads FFT data only while this channel
     * is playing.
     */
    public final void setHandle(int handle) {
        if (channelHandle != handle) {
            channelHandle = handle;
            postInvalidateOnAnimation();
        }
    }

    public final void setLowShelf(float value) {
        lowShelfValue = UiUtils.clamp(value, -1f, 1f);
        invalidate();
    }

    public final void setHighShelf(float value) {
        highShelfValue = UiUtils.clamp(value, -1f, 1f);
        invalidate();
    }

    public final void setValuesChangeListener(Function1<float[], ?> listener) {
        valuesChangeListener = listener;
    }

    /**
     * Writes the selected band only when the value moves more than 0.01 from selectedValue or
     * differs from the stored gain. It does not invalidate and does not clamp, so callers must
     * redraw and pass values in -1..1.
     */
    public final void setSelectedBandValue(float value) {
        if (!(Math.abs(selectedValue - value) <= 0.01f) || values[selectedBand] != value) {
            selectedValue = value;
            values[selectedBand] = value;
            if (valuesChangeListener != null) {
                valuesChangeListener.invoke(java.util.Arrays.copyOf(values, values.length));
            }
        }
    }

    /**
     * Clamps, ignores a value that is already stored, selects the band and notifies the listener;
     * the tap and nudge paths use it so a click also moves the selection.
     */
    public final void setBandValue(int index, float value) {
        float clampedValue = UiUtils.clamp(value, -1f, 1f);
        if (values[index] == clampedValue) return;
        selectedBand = index;
        selectedValue = clampedValue;
        values[index] = clampedValue;
        if (valuesChangeListener != null) {
            valuesChangeListener.invoke(java.util.Arrays.copyOf(values, values.length));
        }
        invalidate();
    }
}
