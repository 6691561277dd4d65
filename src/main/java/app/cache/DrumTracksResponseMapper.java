/*
 * Enables every drum track for paying users, then sorts the track list in place.
 */
package app.cache;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.util.Collections;

import io.reactivex.functions.Function;

public class DrumTracksResponseMapper implements Function<InteractiveDrumTracksAPIResponse, InteractiveDrumTracksAPIResponse> {

    public DrumTracksResponseMapper(ResponseCache repository) {

    }

    @Override
    public InteractiveDrumTracksAPIResponse apply(InteractiveDrumTracksAPIResponse response) {

        // The subscription status is read once for each response, so a later change in status
        // applies to the next response.
        boolean hasActiveSubscription = BacktrackitApp.get().isPaidUser();

        for (InteractiveDrumTrack track : response.tracks) {
            // The tracks list must be non-null here. A track that was already enabled stays
            // enabled; any other track is enabled only when the subscription is active.
            track.isEnabled = track.isEnabled || hasActiveSubscription ;
        }

        Collections.sort(response.tracks, new InteractiveDrumTrackComparator(this));

        return response;
    }
}
