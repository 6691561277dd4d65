package app.cache;

import java.util.Collections;

public class TrackSortMapper implements f.a.q.c_2<BackingTracksResponse, BackingTracksResponse> {

    public TrackSortMapper(ResponseCache repository) {
    }

    @Override
    public BackingTracksResponse apply(BackingTracksResponse response) {

        // Sorts response.tracks in place and returns the same object; a null tracks list throws.
        Collections.sort(response.tracks, new BackingTrackComparator(this));

        return response;
    }
}
