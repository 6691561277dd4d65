/*
 * Gson model holding the page's sections list from the JSON field named sections; the list is null
 * when that field is absent.
 */
package app.cache;

import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HomeSectionsResponse {
    @SerializedName("sections")
    public ArrayList<Section> sections;
}
