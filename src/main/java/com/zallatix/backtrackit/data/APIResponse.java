/*
 * Gson target for a backing-track list, filled from the JSON "data" array into songs.
 */
package com.zallatix.backtrackit.data;

import com.google.gson.annotations.SerializedName;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.ArrayList;

public class APIResponse {

    @SerializedName("data")
    ArrayList<BackingTrack> songs;
}
