/*
 * Callbacks an adapter implements to handle swipe dismissals and drag moves, given by adapter
 * position.
 */
package com.zallatix.backtrackit.adapters.helper;

public interface ItemTouchHelperAdapter {

    void            onItemDismiss(int position);

    void            onItemMove(int fromPosition, int toPosition);
}
