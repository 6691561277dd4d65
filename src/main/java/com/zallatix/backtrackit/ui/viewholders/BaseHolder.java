package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A generic ViewHolder that handles the LayoutInflation for all subclasses.
 */
public class BaseHolder extends RecyclerView.ViewHolder {


    /**
     * The parent only supplies layout params; RecyclerView adds the view itself.
     */
    protected static View inflate(LayoutInflater inflater, ViewGroup parent,
                                  int layoutId) {
        return inflater.inflate(layoutId, parent, false);
    }

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public BaseHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        this(inflater, parent, layoutId, false);
    }

    // When unfold is set, the item takes the full measured height of the parent
    public BaseHolder(LayoutInflater inflater, ViewGroup parent, int layoutId, boolean unfold) {
        super(inflate(inflater, parent, layoutId));
        // The height is read at construction and is 0 before the parent's first measure pass. A
        // null parent keeps the inflated height.
        if (unfold && parent != null) {
            getItemView().getLayoutParams().height = parent.getMeasuredHeight();
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

}
