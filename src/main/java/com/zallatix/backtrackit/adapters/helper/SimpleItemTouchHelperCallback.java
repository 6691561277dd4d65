/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter and to the view holders.
 * Vertical drags become onItemMove calls and horizontal swipes, when enabled, become onItemDismiss
 * calls, both given adapter positions. Long-press always starts a drag. Every view holder in the
 * list must implement ItemTouchHelperViewHolder, because the selection and clear callbacks cast to
 * it.
 */
package com.zallatix.backtrackit.adapters.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter    mAdapter;
    private boolean                         isSwipeEnabled;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean isSwipeEnabled) {
        mAdapter = adapter;
        this.isSwipeEnabled = isSwipeEnabled;
    }

    @Override
    public boolean   isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean   isItemViewSwipeEnabled() {
        return isSwipeEnabled;
    }

    /**
     * Takes effect the next time ItemTouchHelper asks isItemViewSwipeEnabled.
     */
    public void      setIsItemViewSwipeEnabled(boolean isEnabled) {
        isSwipeEnabled = isEnabled;
    }

    @Override
    public int       getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag goes up and down and swipe goes toward start or end; swiping still happens only
        // while isItemViewSwipeEnabled returns true.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean   onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so onItemMove has to actually
        // move the item in the adapter.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void      onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void      onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag or swipe states mark the holder selected; the return to idle is handled by
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void      clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Runs after super.clearView has reset the view, so the holder can undo its selected look.
        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
        itemViewHolder.onItemClear();
    }
}
