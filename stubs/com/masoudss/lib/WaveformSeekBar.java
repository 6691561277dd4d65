// Stand-in for com.masoudss.lib.WaveformSeekBar (massoudss' waveformSeekBar), which no registry here
// serves: a SeekBar-like View that draws one bar per slot of its width from a sample array (the
// peak of the samples the slot covers), the part before the progress in the progress colour.
// A touch moves the progress.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;
    private int[] sample = new int[0];
    private float progress = 0f;
    private float maxProgress = 100f;
    private int waveBackgroundColor = Color.LTGRAY;
    private int waveProgressColor = Color.WHITE;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barGap = 1 * density;
    }

    public void setSampleFrom(int[] samples) {
        sample = samples != null ? samples : new int[0];
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** The app passes the player's duration in ms. */
    public void setMaxProgress(long maxProgress) {
        setMaxProgress((float) maxProgress);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / (barWidth + barGap));
        if (bars <= 0 || sample.length == 0) {
            return;
        }
        int max = 1;
        for (int s : sample) {
            max = Math.max(max, Math.abs(s));
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        float progressX = getPaddingLeft() + (maxProgress > 0 ? progress / maxProgress : 0f) * bars * (barWidth + barGap);
        for (int b = 0; b < bars; b++) {
            int from = (int) ((long) b * sample.length / bars);
            int to = Math.max(from + 1, (int) ((long) (b + 1) * sample.length / bars));
            int peak = 0;
            for (int i = from; i < to && i < sample.length; i++) {
                peak = Math.max(peak, Math.abs(sample[i]));
            }
            float barHeight = Math.max(barWidth, height * peak / max);
            float left = getPaddingLeft() + b * (barWidth + barGap);
            paint.setColor(left < progressX ? waveProgressColor : waveBackgroundColor);
            canvas.drawRect(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float fraction = width > 0 ? (event.getX() - getPaddingLeft()) / width : 0f;
            setProgress(Math.max(0f, Math.min(1f, fraction)) * maxProgress);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
