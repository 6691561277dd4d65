/*
 * Draws a pill-shaped background, then a pill-shaped fill from the left edge that grows with
 * progress/max, then the icon text centred in a square at the left. The square's side is the
 * smaller of the padded height and width. Once progress is above 0 the fill always covers that
 * square, and the remaining width is filled by the fraction. Setters clamp progress into 0..max
 * and redraw.
 */
package com.zallatix.backtrackit.singingexercises;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar with an icon place at its start, used for one note of a singing exercise:
 * the icon shows the note's name, the bar fills as the note is sung (progress 0..max).
 */
public class IconRoundCornerProgressBar extends View {

    private float max = 100f;
    private float progress;
    private int progressColor = Color.RED;
    private int backgroundColor = Color.argb(80, 255, 255, 255);
    private int iconColor = Color.WHITE;
    private String iconText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IconRoundCornerProgressBar(Context context) {
        super(context);
    }

    public IconRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The icon is the note's name, drawn as text in the icon place. */
    public void setIconImageDrawable(String noteName) {
        // A null name is stored as empty, so onDraw never passes null to drawText.
        this.iconText = noteName != null ? noteName : "";
        invalidate();
    }

    public String getIconText() {
        return iconText;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        // A zero or negative max becomes 0 and pulls progress down to 0 as well, and onDraw then
        // draws no fill.
        this.max = max > 0 ? max : 0;
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Kept within 0..max. */
    public void setProgress(float progress) {
        // Example: with max 100, setProgress(130) stores 100 and setProgress(-5) stores 0; a later
        // setMax can lower the stored value again.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing fits before layout, or when the padding is larger than the view.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes both ends fully round.
        float radius = h / 2f;
        float iconSize = Math.min(h, w);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float barWidth = w - iconSize;
        float fraction = max > 0 ? progress / max : 0f;
        if (fraction > 0) {
            paint.setColor(progressColor);
            // The fill starts with the whole icon square, so any progress covers the icon place.
            // Example: w 300 and h 60 give iconSize 60 and barWidth 240, so progress 50 of 100
            // ends the fill at left + 60 + 120.
            rect.set(left, top, left + iconSize + barWidth * fraction, top + h);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        paint.setColor(iconColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text height is 40% of the icon square.
        paint.setTextSize(iconSize * 0.4f);
        float cx = left + iconSize / 2f;
        // Moves the baseline by half of ascent plus descent so the glyphs sit centred on the bar's
        // middle line.
        float cy = top + h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(iconText, cx, cy, paint);
    }
}
