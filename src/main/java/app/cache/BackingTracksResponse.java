/*
 * Gson model whose tracks list is read from the JSON field named data.
 */
package app.cache;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BackingTracksResponse {

    @SerializedName("data")
    public ArrayList<BackingTrack> tracks;
}
