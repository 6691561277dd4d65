package app.cache;

/**
 * Passes any response whose tracks list is non-null, even an empty one.
 */
public class HasTracksPredicate implements f.a.q.d_2<BackingTracksResponse> {

    public HasTracksPredicate(ResponseCache repository) {

    }

    @Override
    public boolean a(BackingTracksResponse response) {
        return response.tracks != null;
    }
}
