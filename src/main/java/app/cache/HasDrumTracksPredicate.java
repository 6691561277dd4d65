/*
 * A stream filter that passes a drum-track response only when its track list is non-null; an empty
 * list still passes.
 */
package app.cache;

import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;

import io.reactivex.functions.Predicate;

public class HasDrumTracksPredicate implements Predicate<InteractiveDrumTracksAPIResponse> {

    public HasDrumTracksPredicate(ResponseCache repository) {

    }

    @Override
    public boolean test(InteractiveDrumTracksAPIResponse response) {
        return response.tracks != null;
    }
}
