/*
 * Sorts enabled backing tracks first and, when that ties, rewardable ones first; other ties return
 * 0.
 */
package app.cache;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.Comparator;

public class BackingTrackComparator implements Comparator<BackingTrack> {

    public BackingTrackComparator(TrackSortMapper trackSortMapper) {

    }

    @Override
    public int compare(BackingTrack o1, BackingTrack o2) {

        // The arguments are swapped so that true sorts before false. An enabled o1 against a
        // disabled o2 gives -1.
        int result = Boolean.compare(o2.isEnabled, o1.isEnabled);
        if(result == 0) {
            result =  Boolean.compare(o2.canBeRewarded, o1.canBeRewarded);
        }

        return result;
    }
}
