/*
 * Base of the row holders: subclasses hand their view to RecyclerView.ViewHolder and implement
 * bind, which fills it from an untyped data object, and unbind.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DisplayViewHolder extends RecyclerView.ViewHolder {
    public DisplayViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data);
    public abstract void unbind();
}
