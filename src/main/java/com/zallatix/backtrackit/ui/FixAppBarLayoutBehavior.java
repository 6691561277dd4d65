package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Stops a non-touch (fling) nested scroll of the inner View once the AppBarLayout has reached
     * its top or bottom edge, so the fling does not keep driving the AppBarLayout.
     *
     * @param dy           - scroll Y
     * @param appBarLayout - the AppBarLayout
     * @param v            - inner View
     * @param type         - nested scroll type
     */
    public final void stopNestedScrollAtEdge(int dy, AppBarLayout appBarLayout, View v, int type) {

        // Only flings (non-touch scrolls) are stopped; a finger-driven scroll is never cut short
        // here.
        if (type == ViewCompat.TYPE_NON_TOUCH){
            int topAndBottomOffset = getTopAndBottomOffset();

            // The two edges: moving up with an offset of 0, or moving down with an offset of minus
            // the total scroll range (-200 for a range of 200). Between the edges the fling
            // continues.
            if ((dy < 0 && topAndBottomOffset == 0) || (dy > 0 && topAndBottomOffset == -appBarLayout.getTotalScrollRange())) {
                // stop the fling
                if (v instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) v).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }

        // Uses the unconsumed distance, so only scroll left over after the child has taken its
        // share counts toward the edge check.
        stopNestedScrollAtEdge(dyUnconsumed, appBarLayout, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        // The parent behaviour runs first so the AppBarLayout consumes its part of dy before the
        // edge is checked.
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, appBarLayout, target, type);
    }

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

}
