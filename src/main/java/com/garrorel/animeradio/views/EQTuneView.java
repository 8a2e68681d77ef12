/*
 * Draws a ten-band equalizer editor on top of a live spectrum of a BASS channel, and turns
 * vertical drags into per-band gains. Each onDraw reads an FFT frame and draws 30 spectrum bars
 * with falling peak lines in the lower half. It then draws ten vertical sliders whose handles ease
 * toward the values in preset.c, draws the frequency and dB labels, and posts the next frame. A
 * touch picks the band under the finger, writes a gain from -1 to 1 into preset.c and reports it
 * through EqChangeListener. Touches are ignored until a listener is set, and setPreset calls the
 * listener directly, so one must be set first.
 */
package com.garrorel.animeradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.image.AppUtils;

import com.garrorel.basslib.player.config.EQPreset;
import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;
import java.util.Arrays;

import res.ColorRes;

public class EQTuneView extends View {
	
	/**
	 * Parallel to BAND_LABELS: index i is slider i. Its length sets bandCount, and with it the
	 * slot width viewWidth / bandCount used for drawing and hit testing.
	 */
	public static final int[] BAND_FREQUENCIES = { 32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000 };
	public static final String[] BAND_LABELS = { "32Hz", "64", "125", "250", "500", "1KHz", "2K", "4K", "8K", "16Khz" };

	private Paint barPaint;
	private Paint peakPaint;
	private Paint gridPaint;
	
	private Paint bandPaint;
	private Paint labelPaint;
	private Paint valuePaint;
	
	private int channelHandle;

    private ByteBuffer fftBuffer;
	private float[] spectrumData;
    private int bufferSize;
	private int viewWidth;
	private int viewHeight;
	
	/**
	 * Number of spectrum bars, independent of the ten sliders; barPeaks and peakHoldTimes are
	 * indexed by bar.
	 */
	private final int BAR_COUNT = 30;
    private final int bandCount = BAND_FREQUENCIES.length;

	/**
	 * Held peak of each bar in pixels above the spectrum baseline. A taller bar raises it at once;
	 * otherwise it is lowered every frame by peakHoldTimes.
	 */
	float[] barPeaks = new float[BAR_COUNT];
	/**
	 * Pixels each peak drops per frame. It grows by deltaTime/100 every frame and resets to 0 when
	 * a new peak is set, so a peak falls faster the longer it falls.
	 */
	float[] peakHoldTimes = new float[BAR_COUNT];
	/**
	 * Eased gain shown for each slider, indexed by band; smoothGain moves it toward preset.c.
	 */
	private float[] displayedGains = new float[BAR_COUNT];

	private boolean animating = false;
	private boolean touching = false;
	private EqChangeListener changeListener = null;
	/**
	 * Last gain sent to onGainPreview during a drag; reset to 0 on release.
	 */
	private float touchGain = 0;

	/**
	 * Raw gain under the finger. The dragged band is drawn with it, so its handle follows the
	 * finger without easing.
	 */
	private float gainTarget = 0;

	private int accentColor;
	private int valueTextColor;

	private float peakThickness = AppUtils.dpToPx(1f);
	private float handleRadius = AppUtils.dpToPx(7f);
	private float trackThickness = AppUtils.dpToPx(1f);
	private float handleMinWidth = AppUtils.dpToPx(2f);

	private float edgeInset = AppUtils.dpToPx(25f);
	private float trackEndPadding = AppUtils.dpToPx(16f);
	private float verticalMargin = AppUtils.dpToPx(30f);	
	/**
	 * Multiplier on handleRadius that gives each slider bar its half-width; when the product is
	 * below handleMinWidth, the minimum is used.
	 */
	private float bandWidth = 0.1f;

	private EQPreset preset = new EQPreset();

	private Rect textBounds = new Rect();
	private int selectedBand = 0;
	/**
	 * End time of the previous frame, used for the per-frame delta; it is 0 before the first draw.
	 */
	long lastFrameTime;
	
	public EQTuneView(Context context, AttributeSet attrs) {
	    super(context, attrs);
        initPaints(context);
    }
	
	private void requestParentNoIntercept() {
		if(getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Stores the touched gain for the selected band and notifies the listener.
	 * @param commit  true while dragging: the listener only hears of changes above 0.01
	 */
	private void applyGain(float newGain, boolean commit) {
		// Moves during a drag reach the listener only when they differ from the last notified gain
		// by more than 0.01. Down and up always notify.
		float previousGain = touchGain;
		// gainTarget and preset.c are written on every call, even when the listener is not told,
		// so the drawn handle and labels never lag the finger.
		gainTarget = newGain;
		preset.c[selectedBand] = newGain;
		if(!commit || Math.abs(previousGain - newGain) > 0.01f) {
			touchGain = newGain;
			changeListener.onGainPreview(preset, true);
		}
	}


	private void drawOverlay(Canvas canvas) {
	}

	/**
	 * Draws one slider: a vertical track of getSlidersHeight centred on the view, a bar filled
	 * from the centre line to the handle, and a round handle. Gain 1 puts the handle at the top
	 * and -1 at the bottom; with slidersHeight 420 and gain 0.5 it sits 105 px above centre.
	 */
	private void drawBand(Canvas canvas, int band, long deltaMs) {
		final float value = smoothGain(band, deltaMs);
		// The slot width uses integer division. With width 1085 each slot is 108 px and band 2 is
		// centred at 216 + 54 = 270; the 5 leftover pixels lie past the last slot.
		final float centerX = (viewWidth / bandCount) * band + (viewWidth / bandCount / 2f);

		canvas.drawRect(centerX - (trackThickness / 2), (viewHeight / 2f) - (getSlidersHeight() / 2), centerX + (trackThickness / 2), (viewHeight / 2f) + (getSlidersHeight() / 2), gridPaint);

		// With the default bandWidth of 0.1 the product is 0.7 dp, so the 2 dp minimum sets the
		// half-width.
		float handleWidth = Math.max(handleMinWidth, handleRadius * bandWidth);

		// Handle
		if(touching && selectedBand == band) {
			// The dragged band is drawn at gainTarget with an extra halo circle of twice the
			// handle radius; the other bands use the eased value.
			canvas.drawRect(centerX - handleWidth, (viewHeight / 2) - ((getSlidersHeight() / 2) * gainTarget),centerX + handleWidth, (viewHeight / 2f), bandPaint);
			canvas.drawCircle(centerX, (viewHeight / 2) - ((getSlidersHeight() / 2) * gainTarget), handleRadius * 2, gridPaint);
			canvas.drawCircle(centerX, (viewHeight / 2) - ((getSlidersHeight() / 2) * gainTarget), handleRadius, bandPaint);
		} else {
			canvas.drawRect(centerX - handleWidth, (viewHeight / 2) - ((getSlidersHeight() / 2) * value), centerX + handleWidth, (viewHeight / 2f), bandPaint);
			canvas.drawCircle(centerX, (viewHeight / 2) - ((getSlidersHeight() / 2) * value), handleRadius, bandPaint);
		}
	}

	private void drawBands(Canvas canvas, long deltaTime) {
		// Zero-gain line across the full width, passing through the centre of every slider.
		canvas.drawRect(0, (viewHeight / 2f) - (trackThickness / 2), ((viewWidth) + (trackEndPadding)), (viewHeight / 2f) + (trackThickness / 2), gridPaint);
		for(int i = 0; i < BAND_FREQUENCIES.length; i++) {
			drawBand(canvas, i, deltaTime);
		}
	}
	
	/**
	 * Fills spectrumData with FFT magnitudes only while the channel plays and the read succeeds.
	 * Otherwise it fills zeros, so bars drop to nothing and peaks decay to their floor.
	 */
	private void drawSpectrum(Canvas canvas, long deltaTime) {
		if(channelHandle != 0 && BASS.BASS_ChannelIsActive(channelHandle) == BASS.BASS_ACTIVE_PLAYING) {
			if(BASS.BASS_ChannelGetData(channelHandle, fftBuffer, BASS.BASS_DATA_FFT4096) != -1) {
				fftBuffer.asFloatBuffer().get(spectrumData);
			} else {
				Arrays.fill(spectrumData, 0);
			}
		} else {
			Arrays.fill(spectrumData, 0);
		}
		
		// band index derived from the touch gain; not used below
		int seekBand = touching ? Math.round((touchGain) * (BAR_COUNT - 1)) : 0;
		
		// fraction of each slot filled by its bar
		float barFraction = 0.9f; // 0 - 1.0
		
		float barWidth = viewWidth / (float)BAR_COUNT;

		for(int i = 0; i < BAR_COUNT; i++) {
			// Bin for this bar's frequency at 44100 Hz: 32 Hz gives bin 2 and 16384 Hz gives bin
			// 1521.
			int spectrumIndex = scaleIndex(4096, bandFrequency(i), 44100); 
			
		    float sum = 0f;
			// Half-width of the window of bins whose maximum is taken. 32 Hz gives 0, so a single
			// bin is read; 16384 Hz gives 256, so bins 1393 to 1649 are read, still inside the
			// 2048 entries.
			int average = bandFrequency(i) / 64;
			
			if(average > 2) {
				for (int j = -average / 2; j <= average / 2 ; j++)
					sum = Math.max(sum, spectrumData[spectrumIndex + j]);
			} else {
				sum = spectrumData[spectrumIndex];
			}

			// Square-root amplitude scale
		    float yPos = (float) (3 * (Math.sqrt(sum)) * (getSpectrumHeight()/2));

			// For example, a bin value of 0.25 gives 3 × 0.5 × h/2 = 0.75 h. Values of 4/9 and
			// above reach the cap h, the spectrum height.
			if (yPos > getSpectrumHeight())
				yPos = getSpectrumHeight();
			if (yPos < getSpectrumHeight() - peakThickness) {
				canvas.drawRect(i * barWidth, viewHeight - yPos - verticalMargin, (i * barWidth) + (barWidth * barFraction), viewHeight - verticalMargin, barPaint);
			} else {
				canvas.drawRect(i * barWidth, viewHeight - yPos - verticalMargin, (i * barWidth) + (barWidth * barFraction), viewHeight - verticalMargin, barPaint);
			}

			// A taller bar lifts the peak and restarts its fall. Otherwise the peak line is drawn,
			// using peakPaint once it lies within peakThickness of the top.
			if (yPos > barPeaks[i]) {
				barPeaks[i] = yPos;
				peakHoldTimes[i] = 0;
			} else {
				if (barPeaks[i] >= getSpectrumHeight() - peakThickness) {
					canvas.drawRect(i * barWidth, (viewHeight - verticalMargin) - barPeaks[i], (i * barWidth) + (barWidth * barFraction), ((viewHeight - verticalMargin) - barPeaks[i]) + peakThickness, peakPaint);
				} else {
					canvas.drawRect(i * barWidth, (viewHeight - verticalMargin) - barPeaks[i], (i * barWidth) + (barWidth * barFraction), ((viewHeight - verticalMargin) - barPeaks[i]) + peakThickness, barPaint);
				}
			}

			peakHoldTimes[i] += deltaTime / 100.0f;
			// The peak falls by the growing amount, is floored at 1% of the spectrum height, then
			// is truncated to whole pixels.
			barPeaks[i] = (int)Math.max(barPeaks[i] - (peakHoldTimes[i]), getSpectrumHeight() * 0.01f);
		}
	}

	/**
	 * Draws the band names in the top margin and each band's gain in the bottom margin, both
	 * centred on the slider's slot.
	 */
	private void drawLabels(Canvas canvas) {
		for(int i = 0; i < BAND_FREQUENCIES.length; i++) {
			String text = BAND_LABELS[i];
			final float centerX = (viewWidth / bandCount) * i + (viewWidth / bandCount / 2f);
			labelPaint.getTextBounds(text, 0, text.length(), textBounds);
			canvas.drawText(text, centerX - (labelPaint.measureText(text)/2), (verticalMargin / 2) + (textBounds.height() / 2f), labelPaint);
		}
		for(int i = 0; i < BAND_FREQUENCIES.length; i++) {
			// Gain × 15 gives dB: 0.5 prints +7.5dB for the first band and +7.5 for the others,
			// and the full range is -15 to +15.
			String text = String.format("%+.1f", preset.c[i] * 15) + (i == 0 ? "dB" : "");
			final float centerX = (viewWidth / bandCount) * i + (viewWidth / bandCount / 2f);
			labelPaint.getTextBounds(text, 0, text.length(), textBounds);
			canvas.drawText(text, centerX - (labelPaint.measureText(text)/2), (viewHeight - (verticalMargin / 2)) + (textBounds.height() / 2f), labelPaint);
		}
	}

	/**
	 * Maps bars 0 to 29 onto a log scale, 2^(i·9/29 + 5): bar 0 is 32 Hz and bar 29 is 2^14 =
	 * 16384 Hz.
	 */
	private int bandFrequency(int index) {
     return (int)Math.pow(2, index * (9 / 29f) + 5);
	}
	
	/**
	 * Moves the displayed gain toward preset.c by a share of the gap equal to deltaTime/100; a gap
	 * of 1.0 after 16 ms closes by 0.16. The band being dragged jumps straight to its value.
	 */
	private float smoothGain(int index, long deltaTime) {
		
		if(touching && selectedBand == index)
			displayedGains[index] = preset.c[index];
		else {
			// The cap keeps a long pause, or the first frame with lastFrameTime 0, from
			// overshooting the target.
			deltaTime = Math.min(30, deltaTime);
			float targetNormalizedValue = preset.c[index];
			float d = targetNormalizedValue - displayedGains[index];
			displayedGains[index] += d * (deltaTime / 100.0f);			
		}
		return displayedGains[index];
	}

    @Override
    protected void onDraw(Canvas canvas) {
		// The time since the end of the previous frame drives both the peak falls and the gain
		// easing.
		long deltaMs = System.currentTimeMillis() - lastFrameTime;
    	drawSpectrum(canvas, deltaMs);
    	drawBands(canvas, deltaMs);
    	drawLabels(canvas);
    	drawOverlay(canvas);

		lastFrameTime = System.currentTimeMillis();
		// animating is only ever set to false in this class, so every frame posts the next and the
		// view redraws continuously.
		if (!animating)
			postInvalidate();
    }

	/**
	 * Frequency to FFT bin: frequency × fftSize / sampleRate, truncated.
	 */
	private int scaleIndex(int fftSize, int frequency, int sampleRate) {
		return (int)((frequency * fftSize) / (float)sampleRate);
	}
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}
	
	float getSlidersHeight() {
		// Height left for the sliders after one margin at the top and one at the bottom for the
		// two label rows.
		return viewHeight - verticalMargin * 2;
	}

	float getSpectrumHeight() {
		return getSlidersHeight()/2;
	}

	/**
	 * Returns the slot whose horizontal range contains clickX. A point right of the last slot, in
	 * the integer-division remainder, maps to the last band; any other unmatched x, such as a
	 * negative one, maps to band 0.
	 */
	private int getClickedBand(int clickX) {
		for(int i = 0; i < BAND_FREQUENCIES.length; i++) {
			final float centerX = (viewWidth / bandCount) * i + (viewWidth / bandCount / 2f);
			if(clickX >= centerX - (viewWidth / bandCount / 2f) && clickX <= centerX + viewWidth / bandCount / 2f) {
				return i;
			} else if(i == BAND_FREQUENCIES.length - 1 && clickX > centerX + viewWidth / bandCount / 2f) {
				return i;
			}
		}
		return 0;
	}

    public void initPaints(Context context) {
	int primaryColor = getResources().getColor(ColorRes.primary);
	accentColor = primaryColor;
	valueTextColor = getResources().getColor(ColorRes.secondary);

	// 2048 floats of 4 bytes each size the direct buffer that receives the FFT frame.
	bufferSize = 2048;
	fftBuffer = ByteBuffer.allocateDirect(bufferSize * 4);
	fftBuffer.order(null);
	spectrumData = new float[bufferSize];
    
	barPaint = new Paint();
	barPaint.setColor(accentColor);
	// Spectrum bars use a translucent accent colour; peaks near the top use the opaque peakPaint.
	barPaint.setAlpha(100);

	peakPaint = new Paint();
	peakPaint.setColor(accentColor);

	gridPaint = new Paint();
	gridPaint.setColor(Color.WHITE);
	gridPaint.setAlpha(80);
	gridPaint.setTextSize(AppUtils.dpToPx(12f));
	gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

	gridPaint = new Paint();
	gridPaint.setColor(0x44FFFFFF);
	gridPaint.setTextSize(AppUtils.dpToPx(12f));
	gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

	bandPaint = new Paint();		
	bandPaint.setColor(accentColor);
	bandPaint.setTextSize(AppUtils.dpToPx(12f));
	bandPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

	labelPaint = new Paint();
	labelPaint.setColor(accentColor);
	labelPaint.setTextSize(AppUtils.dpToPx(10f));
	labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	
	valuePaint = new Paint();
	valuePaint.setColor(valueTextColor);
	valuePaint.setTextSize(AppUtils.dpToPx(15f));
	valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);	

	// Starts the redraw loop that keeps the spectrum and the easing running.
	animating = false;
	postInvalidate();
    }


	/**
	 * A new handle triggers a redraw. Handle 0 makes drawSpectrum show silence.
	 */
	public void setHandle(int h) {
		if(this.channelHandle != h) {
			this.channelHandle = h;
			animating = false;
			postInvalidate();
		}
	}

	public void setBandWidth(float newWidth) {
		bandWidth = newWidth;
		postInvalidate();
	}
	
	/**
	 * Replaces the preset and reports it as a commit not made by the user; the sliders then ease
	 * toward the new values.
	 */
	public void setPreset(EQPreset preset) {
		this.preset = preset;
		changeListener.onGainCommitted(preset, false);
		postInvalidate();
	}

    public void setEQChangeListener(EqChangeListener listener) {
    	changeListener = listener;
    }

	/**
	 * onGainPreview fires on touch down, on drag steps larger than 0.01 and on release.
	 * onGainCommitted fires on release and from setPreset, with fromUser true only for touches.
	 */
	public interface EqChangeListener {
		void onGainPreview(EQPreset preset, boolean fromUser);
		void onGainCommitted(EQPreset preset, boolean fromUser);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (changeListener == null)
			return false;
		// Stops a scrolling parent from taking over the gesture once this view has it.
		requestParentNoIntercept();
		
		int action = event.getAction();
		
		int clickX = (int)event.getX();
        int clickY = (int)event.getY();
        
		// Turns vertical position into gain, clamped to -1..1. With height 600, a 90 px margin and
		// 420 px sliders, y = 195 gives (300 - 195) / 210 = 0.5.
		final float gain = Math.max(-1.0f, Math.min(1f, ((viewHeight / 2f) - event.getY()) / (getSlidersHeight() / 2f)));

		switch(action) {		
			case MotionEvent.ACTION_DOWN:
				touching = true;
				// The band is chosen only on touch down, so a drag that wanders sideways keeps
				// adjusting the same band.
				selectedBand = getClickedBand(clickX);
				applyGain(gain, false);
				break;
			case MotionEvent.ACTION_MOVE:
				applyGain(gain, true);
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:	
			case MotionEvent.ACTION_UP:
				// Release sends one last preview with the final gain, clears touching so the band
				// goes back to eased drawing, and then commits.
				applyGain(gain, false);
				touching = false;
				touchGain = 0;
				changeListener.onGainCommitted(preset, true);
				break;				
		}
		
		invalidate();
		return true;
	}
}
