/*
 * Sorts a response's tracks in place with BackingTrackComparator and returns the same response
 * object. Its track list must be non-null.
 */
package app.cache;

import java.util.Collections;

import io.reactivex.functions.Function;

public class TrackSortMapper implements Function<BackingTracksResponse, BackingTracksResponse> {

    public TrackSortMapper(ResponseCache repository) {
    }

    @Override
    public BackingTracksResponse apply(BackingTracksResponse response) {

        Collections.sort(response.tracks, new BackingTrackComparator(this));

        return response;
    }
}
