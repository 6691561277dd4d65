/*
 * Lets a view holder react when a drag or swipe starts on it and when it ends.
 */
package com.zallatix.backtrackit.adapters.helper;

public interface ItemTouchHelperViewHolder {

    void            onItemSelected();

    void            onItemClear();
}
