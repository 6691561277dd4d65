/*
 * Callback asking for a drag to begin on the given RecyclerView view holder.
 */
package com.zallatix.backtrackit.adapters.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void            onStartDrag(RecyclerView.ViewHolder viewHolder);
}
