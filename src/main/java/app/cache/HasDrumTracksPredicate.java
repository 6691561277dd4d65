package app.cache;

import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;

/**
 * Passes any response whose tracks list is non-null, even an empty one.
 */
public class HasDrumTracksPredicate implements f.a.q.d_2<InteractiveDrumTracksAPIResponse> {

    public HasDrumTracksPredicate(ResponseCache repository) {

    }

    @Override
    public boolean a(InteractiveDrumTracksAPIResponse response) {
        return response.tracks != null;
    }
}
