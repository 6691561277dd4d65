// Stand-in for cn.carbswang.android.numberpickerview.library.NumberPickerView (Carbs Wang's
// NumberPickerView), which no registry here serves. A plain picker: it draws the current value
// (with its neighbours faded above and below) and steps it by one on a tap in the upper or lower
// third, wrapping around; the listener hears of changes made by touch only, as in the library.
// The value indexes the displayed values from minValue (displayedValues[value - minValue]).
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the base View sees attrs here: the library's own XML attributes (text colours and
     * sizes, the shown row count and the like) are not read, so they change nothing in this stub.
     */
    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // The theme's text colour, so the numbers read on the layout they sit on.
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        paint.setColor(theme.getColor(0, Color.BLACK));
        theme.recycle();
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setContentTextTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private String textOf(int v) {
        int i = v - minValue;
        if (displayedValues != null && i >= 0 && i < displayedValues.length) {
            return displayedValues[i];
        }
        return String.valueOf(v);
    }

    private int step(int v, int by) {
        int count = maxValue - minValue + 1;
        return count <= 0 ? v : minValue + Math.floorMod(v - minValue + by, count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three rows of text when the parent leaves the height open (wrap_content in a dialog).
        int rows = (int) (3 * 2 * paint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float rowHeight = getHeight() / 3f;
        float baseline = (rowHeight - paint.ascent() - paint.descent()) / 2f;
        for (int row = -1; row <= 1; row++) {
            paint.setAlpha(row == 0 ? 255 : 100);
            canvas.drawText(textOf(step(value, row)), cx, rowHeight * (row + 1) + baseline, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float third = getHeight() / 3f;
            int by = event.getY() < third ? -1 : event.getY() > 2 * third ? 1 : 0;
            if (by != 0) {
                int old = value;
                value = step(value, by);
                invalidate();
                if (listener != null) {
                    listener.onValueChange(this, old, value);
                }
            }
            performClick();
        }
        return true;
    }
}
