/*
 * Sorts drum tracks with enabled ones first by comparing the second track's flag against the
 * first's; the mapper passed to the constructor is not stored.
 */
package app.cache;

import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.util.Comparator;

public class InteractiveDrumTrackComparator implements Comparator {
    public InteractiveDrumTrackComparator(DrumTracksResponseMapper mapper) {
    }

    @Override
    public int compare(Object first, Object second) {
        return Boolean.compare(((InteractiveDrumTrack) second).isEnabled, ((InteractiveDrumTrack) first).isEnabled);
    }
}
