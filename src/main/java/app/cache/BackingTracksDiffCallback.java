package app.cache;

import app.ui.holder.StringFilter;

import com.zallatix.backtrackit.objects.BackingTrack;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class BackingTracksDiffCallback extends DiffUtil.Callback {
    public List<StringFilter> newTracks;
    public List<StringFilter> oldTracks;
    /**
     * The new list comes first and the old list second; swapping the arguments swaps what getOldListSize() and
     * getNewListSize() report.
     */
    public BackingTracksDiffCallback(List<StringFilter> newTracks, List<StringFilter> oldTracks) {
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

    // Same item when the track ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every element in both lists must be a BackingTrack; any other StringFilter throws here.
        BackingTrack oldTrack = (BackingTrack) oldTracks.get(oldItemPosition);
        BackingTrack newTrack = (BackingTrack) newTracks.get(newItemPosition);
        // The old item's trackID must not be null.
        return oldTrack.trackID.equals(newTrack.trackID);
    }

    // Same content when title and access match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BackingTrack oldTrack = (BackingTrack) oldTracks.get(oldItemPosition);
        BackingTrack newTrack = (BackingTrack) newTracks.get(newItemPosition);
        // Only title and access are compared, so changes to other fields do not count as content
        // changes.
        return oldTrack.getTitle().equals(newTrack.getTitle()) && oldTrack.canBeAccessed() == newTrack.canBeAccessed();
    }

}
