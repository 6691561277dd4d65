/*
 * RelativeLayout that passes its width measure spec as the height spec too, so it comes out square
 * with its size set by the width it is given.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * For example, a width spec of EXACTLY 300px measures the view as 300 × 300. A width spec of
     * AT_MOST 500px caps the height at 500px as well.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size of this view is based on the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
