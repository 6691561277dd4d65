/*
 * Tells RecyclerView's DiffUtil how two lists of display items differ. Every item is cast to
 * BackingTrack, so both lists may hold only backing tracks.
 */
package com.zallatix.backtrackit.data;

import androidx.recyclerview.widget.DiffUtil;

import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import java.util.List;

public class BackingTrackDiffCallback extends DiffUtil.Callback {

    List<DisplayView> oldList;
    List<DisplayView> newList;

    /**
     * The new list comes first in the argument order, the reverse of the old-then-new order
     * DiffUtil asks about.
     */
    public BackingTrackDiffCallback(List<DisplayView> newList, List<DisplayView> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A non-BackingTrack item would throw ClassCastException here.
        BackingTrack oldBackingTrack = (BackingTrack) oldList.get(oldItemPosition);
        BackingTrack newBackingTrack = (BackingTrack) newList.get(newItemPosition);
        // Rows are matched by trackID.
        return oldBackingTrack.trackID.equals(newBackingTrack.trackID);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BackingTrack oldBackingTrack = (BackingTrack) oldList.get(oldItemPosition);
        BackingTrack newBackingTrack = (BackingTrack) newList.get(newItemPosition);
        // A matched row is rebound only when its title or its canBeAccessed result differs.
        return (oldBackingTrack.getTitle().equals(newBackingTrack.getTitle())
                && (oldBackingTrack.canBeAccessed() == newBackingTrack.canBeAccessed()));
    }
}
