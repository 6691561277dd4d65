/*
 * Wraps the sub-genre response: Gson fills the section list from the JSON "sections" array.
 */
package com.zallatix.backtrackit.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

@Keep
public class SubGenresAPIResponse {

    @SerializedName("sections")
    public ArrayList<Section> sections;
}
