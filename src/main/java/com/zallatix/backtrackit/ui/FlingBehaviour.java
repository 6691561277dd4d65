/*
 * AppBarLayout behaviour that remembers whether the last nested pre-scroll moved down and uses
 * that to set the sign of the fling velocity. onNestedFling always returns false, so the fling is
 * never reported as consumed.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehaviour extends AppBarLayout.Behavior {

    /**
     * Written by every onNestedPreScroll call, so it reflects only the most recent scroll step.
     */
    public boolean scrollingDown;

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // flip the velocity when it points against the last scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)){
            // For example velocityY 300 with scrollingDown false becomes -300, and -300 with
            // scrollingDown true becomes 300; a velocity of 0 is left alone.
            velocityY = velocityY * -1;
        }


        // Only applies when the target is a RecyclerView and the adjusted velocity points up.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView NSVtarget = (RecyclerView) target;
            NSVtarget.getChildAdapterPosition(NSVtarget.getChildAt(0));
        }

        return false;
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed) {
        // A dy of 0 counts as not scrolling down; this override only records the direction and
        // leaves the consumed array unchanged.
        scrollingDown = dy > 0; // remember the scroll direction
    }

    public FlingBehaviour(){
        super();
    }
    public FlingBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
