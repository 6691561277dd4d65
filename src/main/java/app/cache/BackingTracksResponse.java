package app.cache;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.ArrayList;

/**
 * Holds the list of backing tracks read from a response.
 */
public class BackingTracksResponse {

    @e.g.e.v.b_2("data")
    public ArrayList<BackingTrack> tracks;
}
