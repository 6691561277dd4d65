// Stand-in for com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager (com.lsjwzh:recyclerviewpager).
// The served 1.0.8 AAR is built on android.support.v7.widget.RecyclerView, which the AndroidX build
// does not have; this one is an AndroidX RecyclerView that settles on one item at a time, with the
// member the code calls besides the RecyclerView ones (getCurrentPosition).
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    /** The adapter position of the item the pager has settled on, or NO_POSITION. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return NO_POSITION;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
    }
}
