/*
 * Draws a blank spacer row whose height and background color come from the bound EmptyView; unbind
 * has nothing to undo.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.EmptyView;

public class EmptyRowViewHolder extends DisplayViewHolder {
    private View mRootView;

    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    public EmptyRowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent, R.layout.empty_row_layout));
        mRootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object data) {
        EmptyView emptyView = (EmptyView) data;
        // The height is in pixels, and because the params are changed in place without
        // setLayoutParams it takes effect on the row's next layout pass.
        mRootView.getLayoutParams().height =  emptyView.height;
        mRootView.setBackgroundColor(emptyView.backgroundColor);
    }

    @Override
    public void unbind() {
    }
}
