/*
 * A stream filter that keeps backing-track responses whose track list is non-null, even when it is
 * empty.
 */
package app.cache;


import io.reactivex.functions.Predicate;

public class HasTracksPredicate implements Predicate<BackingTracksResponse> {

    public HasTracksPredicate(ResponseCache repository) {

    }

    @Override
    public boolean test(BackingTracksResponse response) {
        return response.tracks != null;
    }
}
