/*
 * Wraps a response whose JSON "data" array Gson maps into a list of interactive drum tracks.
 */
package com.zallatix.backtrackit.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.util.ArrayList;

@Keep
public class InteractiveDrumTracksAPIResponse {

    @SerializedName("data")
    public ArrayList<InteractiveDrumTrack> tracks;
}
