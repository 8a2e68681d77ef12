/*
 * Draws a horizontal track whose filled part and text bubble show an integer between 0 and
 * maxValue, and lets the user drag it. Changes made through setValueAndMax set a target fraction
 * that onDraw eases toward, redrawing until settled. Drags set the target and the displayed
 * fraction together, so the fill follows the finger. SeekListener hears values while they change
 * and when they are committed, and the content description tracks the formatted value.
 */
package com.garrorel.animeradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.image.AppUtils;

import res.ColorRes;
import res.StringRes;

public class ValueSeekView extends View {
	
	private int value;
	private float trackWidth;
	private Paint trackBackPaint;
	private Paint fillPaint;
	private Paint textPaint;
	private Paint bubblePaint;

	long lastFrameTime;
	
	private float viewHeight;
	private String label;
	private SeekListener onSeekListener = null;
	private ValueFormatter valueFormatter = null;
	/**
	 * Last fraction reported during a drag; reset to 0 on release.
	 */
	private float gainOffset = 0;

	/**
	 * targetFraction is where the fill is heading; displayFraction is what is drawn.
	 */
	private float targetFraction = 0;
	private float displayFraction = 0;	

	private float bubbleRadius = AppUtils.dpToPx(7f);
	private float trackThickness = AppUtils.dpToPx(2f);
	private float handleRadius = AppUtils.dpToPx(25f);
	
	private float trackPadding = AppUtils.dpToPx(16f);


	private boolean touching = false;
	/**
	 * Becomes true once the eased fraction is within 0.001 of the target, which ends the redraw
	 * loop.
	 */
	private boolean settled = false;
	private int accentColor;
	private int valueTextColor;
	
	private int maxValue = 100;
	private Rect textBounds = new Rect();
	private RectF bubbleRect = new RectF();
		
    public ValueSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

	private void requestParentNoIntercept() {
		if(getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Ignores moves of 0.01 or less from the last reported fraction. Otherwise it reports the
	 * value and sets target, display and value together; 0.555 of 100 gives 55.
	 */
	private void setFraction(float fraction) {
		if (Math.abs(gainOffset - fraction) > 0.01f){
			onSeekListener.onValueChanging((int)(maxValue * fraction));
			gainOffset = fraction;
			targetFraction = fraction;
			displayFraction = fraction;
			value = (int)(fraction * (float)maxValue);
		}
	}

	/**
	 * The track spans trackWidth starting at trackPadding; the fill length is trackWidth ×
	 * displayFraction.
	 */
	private void drawSeek(Canvas canvas) {
		canvas.drawRect(trackPadding, ((viewHeight / 2.0f) - (trackThickness / 2.0f)), trackPadding + trackWidth, ((viewHeight / 2.0f) + (trackThickness / 2.0f)), trackBackPaint);
		canvas.drawRect(trackPadding, ((viewHeight / 2.0f) - (trackThickness / 2.0f)), trackPadding + trackWidth * displayFraction, ((viewHeight / 2.0f) + (trackThickness / 2.0f)), fillPaint);

		String text = valueFormatter != null ? valueFormatter.formatValue(value) : String.valueOf(value);
		// Measuring zeros instead of the real text keeps the bubble size from changing with digit
		// shapes.
		textPaint.getTextBounds(placeholderText(text), 0, placeholderText(text).length(), textBounds);

		bubbleRect.set(textBounds);
		// Text bounds are relative to the baseline, so top is negative. Scaling right and top by
		// 1.5 widens the bubble and raises its top.
		bubbleRect.right *= 1.5f; bubbleRect.top *= 1.5f;
		// The bubble is centred on the end of the fill, clamped between 0 and the right edge of
		// the padded track.
		bubbleRect.offsetTo(Math.max(0.0f, Math.min(trackWidth + (trackPadding * 2.0f) - bubbleRect.width(),
				(trackWidth * displayFraction) + trackPadding - (bubbleRect.width() / 2.0f))), viewHeight / 2.0f - bubbleRect.height() / 2.0f);

		canvas.drawRoundRect(bubbleRect, bubbleRadius, bubbleRadius, fillPaint);
		canvas.drawText(text, bubbleRect.centerX() - (textPaint.measureText(text) / 2.0f),
				(viewHeight / 2.0f) + (textBounds.height() / 2.0f), textPaint);
	}

	/**
	 * Returns the next eased fraction: the gap times elapsed/100, with elapsed capped at 30 ms.
	 * Target 0.5, display 0.2 and 16 ms give 0.248.
	 */
	private float internalSmoothFraction(long deltaTime) {
		long elapsed = Math.min(30, deltaTime);

		float d = targetFraction - displayFraction;
		settled = Math.abs(d) < 0.001f;
		return displayFraction + (d * (elapsed / 100.0f));
	}

	/**
	 * Replaces every character with 0 and widens a single character to two; 7 becomes 00 and 42%
	 * becomes 000.
	 */
	private String placeholderText(String str) {
		final String s = str.replaceAll(".", "0");
		return s.length() == 1 ? "00" : s;
	}

	/**
	 * Uses the string resource when the view had no description at creation; otherwise uses the
	 * label followed by the value.
	 */
	private void updateContentDescription () {
		if (label.isEmpty())
			setContentDescription(getContext().getString(StringRes.valueDescription, valueFormatter != null ?
					valueFormatter.formatValue(value) : String.valueOf(value)));
		else
			setContentDescription(label + " " + (valueFormatter != null ? valueFormatter.formatValue(value) : String.valueOf(value)));
	}

	public void initPaints(Context context) {
		// Captures any content description already set by the View constructor from the layout
		// attributes.
		label = getContentDescription() != null ? getContentDescription().toString() : "";

		accentColor = getResources().getColor(ColorRes.primary);
		valueTextColor = getResources().getColor(ColorRes.secondary);

		trackBackPaint = new Paint();
		trackBackPaint.setColor(0x44FFFFFF);
		trackBackPaint.setTextSize(AppUtils.dpToPx(12f));
		trackBackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		fillPaint = new Paint();
		fillPaint.setColor(accentColor);
		fillPaint.setTextSize(AppUtils.dpToPx(12f));
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
				
		textPaint = new Paint();
		textPaint.setColor(valueTextColor);
		textPaint.setTextSize(AppUtils.dpToPx(15f));
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		bubblePaint = new Paint();
		bubblePaint.setColor(valueTextColor);
		bubblePaint.setTextSize(AppUtils.dpToPx(15f));
		bubblePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
}
	
	public int getPosition() {
		return value;
	}

	public void setPosition(int position) {
		setValueAndMax(position, maxValue);
	}

	public void nudge(int value) {
		setPosition(this.value + value);
	}

	/**
	 * Clamps to 0..newMaxValue and reports both changing and committed at once. The fill then
	 * eases toward the new fraction over the following frames.
	 */
	public void setValueAndMax(int newValue, int newMaxValue) {
		newValue = Math.max(0, Math.min(newValue, newMaxValue));

		targetFraction = newValue / (float)newMaxValue;
		value = newValue;
		maxValue = newMaxValue;

		postInvalidate();

		if (onSeekListener != null) {
			onSeekListener.onValueChanging(newValue);
			onSeekListener.onValueCommitted(newValue);
		}

		updateContentDescription();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// lastFrameTime briefly holds the time since the previous frame, and is reset to the
		// current time after drawing.
		lastFrameTime = System.currentTimeMillis() - lastFrameTime;
		displayFraction = internalSmoothFraction(lastFrameTime);

		drawSeek(canvas);

		lastFrameTime = System.currentTimeMillis();
		if (!settled)
			postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// trackPadding is left on each side of the track.
		trackWidth = w - (trackPadding * 2);
		viewHeight = h;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(onSeekListener == null)
			return false;
        int clickX = (int)event.getX();
        int clickY = (int)event.getY();
		// Fraction of the full view width, clamped to 0.01..1.
		float fraction = Math.min(1.0f, Math.max(0.01f, event.getX() / getWidth()));		
		int action = event.getAction();
		
		switch(action) {		
			case MotionEvent.ACTION_DOWN:
				touching = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// The parent is asked not to intercept only from the first move onward.
				requestParentNoIntercept();
				setFraction(fraction);
				postInvalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:	
			case MotionEvent.ACTION_UP:
				// The final position goes through setFraction, then is committed as maxValue ×
				// fraction.
				setFraction(fraction);
				onSeekListener.onValueCommitted((int)(maxValue * fraction));
				touching = false;
				gainOffset = 0;
				updateContentDescription();
				break;				
		}

		postInvalidate();
		return true;
	}
	
	public void setOnSeekListener(SeekListener listener) {
		onSeekListener = listener;
	}
	
	public void setColor(int color) {
		fillPaint.setColor(color);
	}
	
	public interface SeekListener {
		void onValueChanging(int value);
		void onValueCommitted(int value);
	}
	
	public interface ValueFormatter {
		String formatValue(int value);
	}

	public void setTextValueChanger(ValueFormatter formatter) {
		valueFormatter = formatter;
		updateContentDescription();
	}
}
