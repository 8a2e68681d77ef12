/*
 * Draws a 30-bar spectrum of a BASS channel with falling peak lines, and also works as a
 * horizontal seek control. Each onDraw reads an FFT frame and may replace the bar heights with a
 * bouncing sweep animation or a seek ramp. It then draws the bars and peaks and posts the next
 * frame. A touch turns x into a seek fraction reported through OnSeekChangeListener; without a
 * listener, touches are not consumed.
 */
package com.garrorel.animeradio.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;
import java.util.Arrays;

import res.ColorRes;

import listeners.OnSeekChangeListener;

public class SpectrumView extends View {
	Paint labelPaint;
	Paint barPaint;
	Paint peakPaint;
	int barColor;
	int peakColor;
	int channel;
	
    ByteBuffer fftBuffer;
	float[] spectrumData;
	int fftSize;
	
	private int viewWidth;
	private int viewHeight;
	
	long lastFrameTime;
	
	private final int BAR_COUNT = 30;
	/**
	 * Held peak of each bar in pixels, lowered every frame by peakFallSpeed. That speed grows by
	 * elapsed/50 and resets when a bar beats its peak.
	 */
	int[] barPeaks = new int[BAR_COUNT];
	float[] peakFallSpeed = new float[BAR_COUNT];
	
	private boolean animating = false;
	private boolean seeking = false;
	private OnSeekChangeListener seekListener = null;
	private float seekFraction = 0f;
	/**
	 * Applied to barPaint for every bar, because setColor replaces the alpha as well.
	 */
	int barAlpha;


	private int sweepStep = 0;
	/**
	 * Bar lit by the sweep, or -1 when no sweep runs; sweepTimer collects milliseconds and
	 * sweepDirection is +1 or -1.
	 */
	private int sweepIndex = -1;
	long sweepTimer = 0;
	int sweepDirection = 1;
	
    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

	public void initPaints(Context context) {
		barColor = getResources().getColor(ColorRes.primary);
		peakColor = getResources().getColor(ColorRes.primary);

		fftSize = 2048;
		fftBuffer = ByteBuffer.allocateDirect(fftSize * 4);
		fftBuffer.order(null);
		spectrumData = new float[fftSize];
		
		labelPaint = new Paint();
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(30);
		
		barPaint = new Paint();
		barPaint.setColor(barColor);
		barAlpha = 80;

		peakPaint = new Paint();
		peakPaint.setColor(peakColor);
		peakPaint.setAlpha(100);
		
		animating = false;
		postInvalidate();
	}
	
	public void setHandle(int h) {
		if(this.channel != h) {
			this.channel = h;
			// A new channel stops any running sweep.
			sweepIndex = -1;
			postInvalidate();
		}
	}

	public void setBarsColor(int color) {
		this.barColor = color;
		barPaint.setColor(color);
		// The alpha is stored rather than set on the paint, because onDraw sets it per bar.
		barAlpha = 200;
	}

	public void setPeaksColor(int color) {
		this.peakColor = color;
		peakPaint.setColor(peakColor);
		peakPaint.setAlpha(255);
	}

	public void setBuffering(int startTime)
	{
	}

	/**
	 * Starts the sweep at bar 0; does nothing if a sweep is already running.
	 */
	public void startSweep()
	{
		if(sweepIndex == -1)
			sweepIndex = 0;
	}
	
	public void stopSweep()
	{
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Reads the FFT every frame without checking play state; a failed read shows silence.
		if(BASS.BASS_ChannelGetData(channel, fftBuffer, BASS.BASS_DATA_FFT4096) != -1) {
			fftBuffer.asFloatBuffer().get(spectrumData);
		} else {
			Arrays.fill(spectrumData, 0);
		}
		
		// last bar filled while seeking
		int seekBand = seeking ? Math.round((seekFraction) * (BAR_COUNT - 1)) : 0;
		
		// fraction of each slot filled by its bar
		float barFraction = 0.9f; // 0 - 1.0
		
		int barWidth = (int)(viewWidth / (float)BAR_COUNT);
		
		long deltaTime = (System.currentTimeMillis() - lastFrameTime);
		if(sweepIndex != -1) {
			// The sweep moves one bar once more than 25 ms has built up, bouncing between bars 0
			// and 29.
			if (sweepTimer + deltaTime > 25) {
				sweepTimer = 0;
				sweepIndex += sweepDirection;
				 if (sweepIndex >= BAR_COUNT) {
				 	sweepIndex = BAR_COUNT - 1;
				 	sweepDirection = -1;
				 }
				if (sweepIndex < 0) {
				 	sweepIndex = 0;
				 	sweepDirection = 1;
				 }
			} else
				sweepTimer += deltaTime;
		}
		for(int i = 0; i < BAR_COUNT; i++) {
			// Same log frequency mapping as the equalizer view, but bins are computed for 48000
			// Hz, so 16384 Hz maps to bin 1398.
			int spectrumIndex = scaleIndex(4096, bandFrequency(i), 48000); 
			
		    float sum = 0f;
			int average = bandFrequency(i) / 64;
			
			if(average > 2) {
				for (int j = -average / 2; j <= average / 2 ; j++)
					sum = Math.max(sum, spectrumData[spectrumIndex + j]);
			} else {
				sum = spectrumData[spectrumIndex];
			}

			// Square-root amplitude scale
		    int yPos = (int) (3 * (Math.sqrt(sum)) * (viewHeight/2));
			
			yPos = yPos > viewHeight ? viewHeight : yPos;
			barPaint.setAlpha(barAlpha);
			// During a sweep the swept bar stands at half height. The other bars show their held
			// peak, faded by peak / height, so a decaying trail follows the sweep.
			if(sweepIndex != -1) {
				if(i == sweepIndex) {
					yPos = viewHeight / 2;
					barPaint.setAlpha(barAlpha);
				} else {
					float v = (barPeaks[i] / (float)viewHeight);
					barPaint.setAlpha((int)(v * barAlpha));
					yPos = barPeaks[i];
				}
			}
			if(seeking) {
				// Seeking overrides everything else: bars up to seekBand form a ramp of height ×
				// i/30 and the rest are empty. For example, fraction 0.5 gives seekBand =
				// round(14.5) = 15.
				yPos = i <= seekBand ? (int)(viewHeight * (i / (float)BAR_COUNT)) : 0;
			}
			canvas.drawRect(i * barWidth, viewHeight - yPos, (i * barWidth) + (barWidth * barFraction), viewHeight, barPaint);
			// A bar at 95% of the height or more gets an opaque cap over the top 5% of the view.
			if(yPos >= viewHeight * 0.95f) {
				canvas.drawRect(i * barWidth, viewHeight - yPos, (i * barWidth) + (barWidth * barFraction), viewHeight * 0.05f, peakPaint);
			}
			
			if(yPos > barPeaks[i]) {
				barPeaks[i] = yPos;
				peakFallSpeed[i] = 0;
			} else {
				if(barPeaks[i] >= viewHeight * 0.95f) {
					canvas.drawRect(i * barWidth, viewHeight - barPeaks[i], (i * barWidth) + (barWidth * barFraction), (viewHeight - barPeaks[i]) + viewHeight * 0.01f, peakPaint);
				} else {
					canvas.drawRect(i * barWidth, viewHeight - barPeaks[i], (i * barWidth) + (barWidth * barFraction), (viewHeight - barPeaks[i]) + viewHeight * 0.01f, barPaint);
				}
			}
			peakFallSpeed[i] += (System.currentTimeMillis() - lastFrameTime) / 50.0f;
			// The floor at 1% of the view height keeps a faint peak line visible.
			barPeaks[i] = (int)Math.max(barPeaks[i] - (peakFallSpeed[i]), viewHeight * 0.01f);
		}
		lastFrameTime = System.currentTimeMillis();
		if (!animating)
			postInvalidate();
	}

    private int bandFrequency(int index) {
     return (int)Math.pow(2, index * (9 / 29f) + 5);
	}
    
	private int scaleIndex(int fftSize, int frequency, int sampleRate) {
		return (int)((frequency * fftSize) / (float)sampleRate);
	}
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(seekListener == null)
			return false;
		int action = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();
		// Fraction of the view width, clamped to 0.01..1.
		seekFraction = Math.max(0.01f, seekFraction = event.getX() / getWidth());
		seekFraction = Math.min(1.0f, seekFraction);		
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				seeking = true;
				break;
			case MotionEvent.ACTION_MOVE:
				seekListener.onSeekChanged(this, seekFraction);
				break;
			case MotionEvent.ACTION_CANCEL:	
			// Release or cancel ends the ramp and reports the final fraction.
			case MotionEvent.ACTION_UP:
				seeking = false;
				seekListener.onSeekFinished(this, seekFraction);				
				break;				
		}
		
		invalidate();
		return true;
	}

	public void setOnSeekChangeListener(OnSeekChangeListener listener) {
		seekListener = listener;
	}
}
