package app.cache;

import app.ui.holder.StringFilter;

import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class InteractiveDrumsDiffCallback extends DiffUtil.Callback {
    public List<StringFilter> oldTracks;
    public List<StringFilter> newTracks;

    /**
     * The new list comes first and the old list second; swapping them swaps what
     * getOldListSize() and getNewListSize() report.
     */
    public InteractiveDrumsDiffCallback(List<StringFilter> newTracks, List<StringFilter> oldTracks) {
        this.newTracks = newTracks;
        this.oldTracks = oldTracks;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        return oldTracks.size();
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return newTracks.size();
    }

    // Same item when the ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every element in both lists must be an InteractiveDrumTrack; any other StringFilter
        // throws here.
        InteractiveDrumTrack oldTrack = (InteractiveDrumTrack) oldTracks.get(oldItemPosition);
        InteractiveDrumTrack newTrack = (InteractiveDrumTrack) newTracks.get(newItemPosition);
        // The old item's id must not be null.
        return oldTrack.id.equals(newTrack.id);
    }

    // Same content when name and enabled state match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        InteractiveDrumTrack oldTrack = (InteractiveDrumTrack) oldTracks.get(oldItemPosition);
        InteractiveDrumTrack newTrack = (InteractiveDrumTrack) newTracks.get(newItemPosition);
        // Only name and isEnabled are compared, so changes to other fields do not count as content
        // changes.
        return oldTrack.name.equals(newTrack.name) && oldTrack.isEnabled == newTrack.isEnabled;
    }
}
