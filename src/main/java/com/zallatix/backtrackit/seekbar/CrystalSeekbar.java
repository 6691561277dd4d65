/*
 * Draws a horizontal track, a highlighted part from the absolute minimum up to the current value,
 * and a round thumb, and turns touches into values. Positions map linearly between
 * absoluteMinValue..absoluteMaxValue and the padded width, less one thumb radius at each end.
 * Selected values are further clamped to minValue..maxValue. Down and move call the change
 * listener, up or cancel call the final-value listener, and apply() resets value only while no
 * drag is running.
 */
package com.zallatix.backtrackit.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar over a float range (absoluteMinValue..absoluteMaxValue). Set the fields,
 * then call apply(); a drag reports through OnSeekbarChangeListener while it moves and through
 * OnSeekbarFinalValueListener when the finger is lifted.
 */
public class CrystalSeekbar extends View {

    /**
     * absoluteMinValue..absoluteMaxValue is the drawn scale; minValue..maxValue is the narrower
     * range a selection may take, and apply() clamps startValue into it.
     */
    public float absoluteMinValue;
    public float absoluteMaxValue = 100f;
    public float minValue;
    public float maxValue = 100f;
    public float startValue;
    public int barColor = Color.LTGRAY;
    public int barHighlightColor = Color.WHITE;
    public int thumbColor = Color.WHITE;

    /**
     * The current selection: it stays 0 until apply() or a touch sets it, even when minValue is
     * above 0.
     */
    private float value;
    /**
     * True from ACTION_DOWN until up or cancel; apply() checks it so that a programmatic update
     * doesn't pull the thumb away from the finger.
     */
    private boolean dragging;
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalSeekbar(Context context) {
        super(context);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the fields set since the last call; a running drag keeps its own value. */
    public void apply() {
        if (!dragging) {
            // Example: minValue 10, maxValue 90 and startValue 120 give 90; startValue 5 gives 10.
            value = Math.max(minValue, Math.min(startValue, maxValue));
        }
        invalidate();
    }

    public Number getSelectedValue() {
        return value;
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
    }

    /**
     * A quarter of the view height, so the thumb's diameter is half the height, while the bar
     * stroke in onDraw is height/8.
     */
    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float xOf(float v) {
        float r = thumbRadius();
        float range = absoluteMaxValue - absoluteMinValue;
        // A zero or negative range maps every value to the left end instead of dividing by zero.
        float fraction = range <= 0 ? 0 : (v - absoluteMinValue) / range;
        // Example: width 220, no padding and height 40 give r 10 and a 200-pixel track; on 0..100,
        // v 25 lands at x = 10 + 0.25 × 200 = 60.
        return getPaddingLeft() + r + fraction * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r);
    }

    private float valueAt(float x) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        // This is the inverse of xOf. The fraction is clamped to 0..1, so touches past either end
        // snap to it before the minValue/maxValue clamp. Example: x 60 in the view above gives
        // 0.25, so 25.
        float fraction = width <= 0 ? 0 : (x - getPaddingLeft() - r) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float v = absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue);
        return Math.max(minValue, Math.min(v, maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(barColor);
        canvas.drawLine(xOf(absoluteMinValue), cy, xOf(absoluteMaxValue), cy, paint);
        paint.setColor(barHighlightColor);
        canvas.drawLine(xOf(absoluteMinValue), cy, xOf(value), cy, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(xOf(value), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the horizontal drag away from the seek
                    // bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the thumb jumps to the touched place
            case MotionEvent.ACTION_MOVE:
                value = valueAt(event.getX());
                if (changeListener != null) {
                    changeListener.valueChanged(value);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                value = valueAt(event.getX());
                // Cleared before the final-value callback, so an apply() made from inside that
                // listener does reset value to startValue.
                dragging = false;
                invalidate();
                if (finalValueListener != null) {
                    finalValueListener.finalValue(value);
                }
                return true;
        }
        // Any action not handled above gets the default View handling.
        return super.onTouchEvent(event);
    }
}
