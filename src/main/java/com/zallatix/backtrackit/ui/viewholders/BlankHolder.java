/*
 * A holder with no binding logic of its own; its three constructors pass straight to BaseHolder,
 * including the unfold option that stretches the item to the parent's measured height.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankHolder extends BaseHolder {

    public BlankHolder(View itemView) {
        super(itemView);
    }

    public BlankHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
    }

    public BlankHolder(LayoutInflater inflater, ViewGroup parent, int layoutId, boolean unfold) {
        super(inflater, parent, layoutId, unfold);
    }
}
