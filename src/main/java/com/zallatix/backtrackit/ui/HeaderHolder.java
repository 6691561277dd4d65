/*
 * Item holder for a list header whose height is forced to the screen width, or to a height the
 * caller gives.
 */
package com.zallatix.backtrackit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ui.viewholders.BaseHolder;

public class HeaderHolder extends BaseHolder {

    public HeaderHolder(final View itemView) {
        super(itemView);

        // Header height matches the screen width
        itemView.getLayoutParams().height = BacktrackitApp.get().getScreenWidth();
    }

    /**
     * A height of -1 keeps the layout's own height, and any other value replaces it; unlike the
     * other constructors, this one never uses the screen width.
     */
    public HeaderHolder(LayoutInflater inflater, ViewGroup parent,
                        int layoutId, int height) {
        super(inflater, parent, layoutId);

        if (height != -1) {
            itemView.getLayoutParams().height =  height;
        }
    }

    public HeaderHolder(LayoutInflater inflater, ViewGroup parent, int layoutId,
                        boolean attachToRoot) {
        super(inflater, parent, layoutId, attachToRoot);

        // Header height matches the screen width
        itemView.getLayoutParams().height = BacktrackitApp.get().getScreenWidth();
    }
}
