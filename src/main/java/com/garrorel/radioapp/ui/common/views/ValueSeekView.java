/*
 * A horizontal slider showing an integer position from 0 to maxValue, with the value drawn inside
 * a rounded bubble that follows the filled end of the track. Touch events turn into a fraction
 * through setFraction, which updates position and calls seekListener. setValue sets the position
 * from code without calling the listener. onDraw eases displayFraction toward targetFraction and
 * keeps requesting frames until the two are within 0.001. textTransformer optionally formats the
 * shown value, and updateDescription mirrors the same text into the accessibility content
 * description.
 */
package com.garrorel.radioapp.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.garrorel.recordradio.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import radio.utils.UiUtils;

public final class ValueSeekView extends View {
    public final float thumbRadius;
    public float viewHeight;
    /**
     * Fraction of the current drag, or -1 when no drag is active; setFraction compares against it.
     */
    public float dragFraction = -1F;
    public float displayFraction;
    public final float horizontalPadding;
    public final float trackHeight;
    public boolean settled;
    public long lastDrawTime;
    public final Paint trackPaint;
    public final Paint fillPaint;
    public final Paint textPaint;
    public final android.graphics.Rect textBounds;
    public final android.graphics.RectF labelRect;
    public final String description;
    public int maxValue;
    public float trackWidth;
    public int position;
    public Function1<Integer, ?> seekListener;
    public Function1<Integer, ?> textTransformer;
    /**
     * Where the fill should end; displayFraction trails it for the animation.
     */
    public float targetFraction;

    public ValueSeekView(Context context) {
        // Mask 6 sets bits 2 and 4, so both attrs and defStyleAttr take their defaults.
        this(context, null, 0, 6, null);
    }

    public ValueSeekView(Context context, AttributeSet attrs) {
        // Mask 4 replaces only defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }

    public ValueSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.thumbRadius = UiUtils.dpToPx(12.0f);
        this.trackHeight = UiUtils.dpToPx(2.0f);
        this.horizontalPadding = UiUtils.dpToPx(16.0f);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new android.graphics.Rect();
        this.labelRect = new android.graphics.RectF();
        // The faint track is dark on a light controls colour and light on a dark one; the label
        // text likewise contrasts with the fill colour behind it.
        this.trackPaint.setColor(UiUtils.isDarkColor(context.getColor(R.color.color_controls_icons)) ? 0x44000000 : 0x44FFFFFF);
        this.trackPaint.setTextSize(UiUtils.dpToPx(12.0f));
        this.fillPaint.setColor(context.getColor(R.color.color_toolbar_icons));
        this.fillPaint.setTextSize(UiUtils.dpToPx(12.0f));
        this.textPaint.setColor(UiUtils.isDarkColor(context.getColor(R.color.color_toolbar_icons)) ? 0xEEFFFFFF : 0xEE000000);
        this.textPaint.setTextSize(UiUtils.dpToPx(17.0f));
        String text;
        // Read after the super constructor has applied the XML attributes, so an XML content
        // description becomes the fixed prefix used by updateDescription.
        CharSequence contentDescription = this.getContentDescription();
        if (contentDescription != null) {
            text = contentDescription.toString();
        } else {
            text = null;
        }

        if (text == null) {
            text = "";
        }

        this.description = text;
        this.maxValue = 100;
    }

    // Applies the default arguments selected by the bit mask
    public ValueSeekView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void updateDescription() {
        int v = position;
        Function1<Integer, ?> it = textTransformer;
        String text;
        if (it == null || (text = (String) it.invoke(v)) == null) {
            text = String.valueOf(v);
        }
        // With no prefix the tooltip_position string wraps the value; otherwise the prefix and
        // value are joined by a space.
        setContentDescription(this.description.isEmpty() ? this.getContext().getString(R.string.tooltip_position, text) : this.description + " " + text);
    }

    public static void setValue(ValueSeekView view, int newValue) {
        int range = view.maxValue;
        // A maxValue below 1 is raised to 1, which also avoids dividing by zero in the fraction.
        if (range < 1) {
            range = 1;
        }
        int clamped = UiUtils.clamp(newValue, 0, range);
        view.maxValue = range;
        view.position = clamped;
        view.targetFraction = (float) clamped / range;
        view.updateDescription();
        view.postInvalidateOnAnimation();
    }

    public final void setFraction(float newFraction) {
        // Moves of 0.01 or less against the last drag fraction are ignored; since dragFraction is
        // -1 outside a drag, the first touch always passes.
        if (Math.abs(dragFraction - newFraction) <= 0.01F) {
            return;
        }

        targetFraction = newFraction;
        dragFraction = newFraction;
        displayFraction = newFraction;
        // Truncates: with maxValue 100 a fraction of 0.456 gives position 45.
        position = UiUtils.clamp((int) (newFraction * maxValue), 0, maxValue);

        Function1<Integer, ?> listener = seekListener;
        if (listener != null) {
            listener.invoke(position);
        }
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        long delta = System.currentTimeMillis() - this.lastDrawTime;
        // Capped at 30 ms, so the first frame (lastDrawTime 0) or a long pause cannot overshoot.
        delta = Math.min(30L, delta);
        float diff = this.targetFraction - this.displayFraction;
        // Settledness is judged before this frame's step, so one extra frame is drawn after the
        // gap closes.
        this.settled = Math.abs(diff) < 0.001F;
        float step = (float) delta / 100.0F;
        // Moves delta/100 of the remaining gap: at 16 ms and a gap of 0.5, it advances 0.08.
        this.displayFraction += step * diff;
        float midY = this.viewHeight / 2.0f;
        float halfTrack = this.trackHeight / 2.0F;
        canvas.drawRect(this.horizontalPadding, midY - halfTrack, this.horizontalPadding + this.trackWidth, midY + halfTrack, this.trackPaint);
        float right = this.trackWidth * this.displayFraction + this.horizontalPadding;
        canvas.drawRect(this.horizontalPadding, midY - halfTrack, right, midY + halfTrack, this.fillPaint);
        int v = this.position;
        Function1<Integer, ?> transformer = this.textTransformer;
        String text;
        if (transformer == null || (text = (String) transformer.invoke(v)) == null) {
            text = String.valueOf(v);
        }

        // The label box is sized from a normalized copy of the text; the text itself is drawn unchanged
        String measured = text.replace(".", "0");
        // Single characters are measured as "00" so the bubble never gets narrower than two
        // digits.
        if (measured.length() == 1) {
            measured = "00";
        }

        this.textPaint.getTextBounds(measured, 0, measured.length(), this.textBounds);
        android.graphics.RectF label = this.labelRect;
        label.set(this.textBounds);
        // Widens the box and raises its top (negative, above the baseline) by 1.8 to give padding
        // around the text.
        label.right *= 1.8F;
        label.top *= 1.8F;
        // Centres the bubble on the fill's end but keeps it between 0 and the right edge of the
        // view.
        float labelLeft = Math.max(0.0F, Math.min(this.horizontalPadding * 2.0F + this.trackWidth - label.width(), this.trackWidth * this.displayFraction + this.horizontalPadding - label.width() / 2.0F));
        label.offsetTo(labelLeft, midY - label.height() / 2.0F);
        canvas.drawRoundRect(label, this.thumbRadius, this.thumbRadius, this.fillPaint);
        // The baseline sits half the text height below the centre line, which centres the glyphs
        // vertically.
        canvas.drawText(text, label.centerX() - this.textPaint.measureText(text) / 2.0F, (float) this.textBounds.height() / 2.0F + midY, this.textPaint);
        this.lastDrawTime = System.currentTimeMillis();
        if (!this.settled) {
            this.postInvalidateOnAnimation();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float available = (float) w - horizontalPadding * 2.0f;
        // E.g. 16 dp padding at density 3 is 48 px per side, so a 1080 px view gets a 984 px
        // track.
        trackWidth = available < 0.0f ? 0.0f : available;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view ignores touches and lets them through.
        if (seekListener == null) {
            return false;
        }

        int action = event.getAction();
        float newFraction;
        if (trackWidth == 0.0F) {
            newFraction = 0.0F;
        } else {
            // Touch never produces a fraction below 0.01. The track starts after the padding.
            newFraction = UiUtils.clamp((event.getX() - horizontalPadding) / trackWidth, 0.01F, 1.0F);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the drag.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setFraction(newFraction);
                break;
            case MotionEvent.ACTION_MOVE:
                ViewParent parentView = getParent();
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                setFraction(newFraction);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setFraction(newFraction);
                // Ends the drag so a later touch at the same spot passes the 0.01 check; the
                // description is only refreshed here, not during moves.
                dragFraction = -1F;
                updateDescription();
        }
        // Every handled event restarts the animation loop and is consumed.
        postInvalidateOnAnimation();
        return true;
    }

    public void setOnSeekListener(Function1<Integer, ?> listener) {
        seekListener = listener;
    }

    public void setTextTransformer(Function1<Integer, ?> transformer) {
        textTransformer = transformer;
        updateDescription();
        invalidate();
    }

    public void setColor(int value) {
        // Changes both the filled track and the bubble, as both use fillPaint.
        fillPaint.setColor(value);
        invalidate();
    }
}
