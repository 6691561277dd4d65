/*
 * Gson-mapped response for the interactive drums page, holding the sections read from the JSON key
 * "sections".
 */
package com.zallatix.backtrackit.data;

import com.google.gson.annotations.SerializedName;
import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

public class InteractiveDrumsAPIResponse {

    @SerializedName("sections")
    ArrayList<Section> sections;
}
