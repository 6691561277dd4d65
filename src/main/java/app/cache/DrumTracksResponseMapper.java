package app.cache;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.util.Collections;

/**
 * Unlocks every track when the user has an active subscription, then sorts the list in place; the
 * constructor argument is ignored.
 */
public class DrumTracksResponseMapper implements f.a.q.c_2<InteractiveDrumTracksAPIResponse, InteractiveDrumTracksAPIResponse> {

    public DrumTracksResponseMapper(ResponseCache repository) {

    }

    @Override
    public InteractiveDrumTracksAPIResponse apply(InteractiveDrumTracksAPIResponse response) {

        boolean hasActiveSubscription = BacktrackitApp.instance.hasActiveSubscription();

        for (InteractiveDrumTrack track : response.tracks) {
            // Only ever turns isEnabled on, never off; a null tracks list throws above.
            track.isEnabled = track.isEnabled || hasActiveSubscription ;
        }

        Collections.sort(response.tracks, new InteractiveDrumTrackComparator(this));

        return response;
    }
}
