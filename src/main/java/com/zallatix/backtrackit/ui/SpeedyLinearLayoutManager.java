/*
 * Layout manager whose smoothScrollToPosition runs a LinearSmoothScroller with a fixed, slow speed
 * taken from MILLISECONDS_PER_INCH. Layout itself is left to LinearLayoutManager; only
 * programmatic smooth scrolls are affected.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Easy API for the {@link LinearLayoutManager} to set the scroll speed
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager{

    /**
     * Time to scroll one inch of screen, so the speed in pixels follows the screen density.
     */
    private static final float MILLISECONDS_PER_INCH = 10000.0F; // bigger = slower

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction toward the target comes from the layout manager, which takes
                // orientation and reverse layout into account.
                return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This controls the speed of the smooth scrolling
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 420 dpi this gives 10000 / 420 ≈ 23.8 ms, so a
                // 100-pixel scroll takes about 2.4 seconds.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        // The target must be set before starting; the scroller then moves toward that adapter
        // position at the speed above.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

}
