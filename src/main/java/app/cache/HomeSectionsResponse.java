package app.cache;

import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

/**
 * The parsed page of sections, which may be null when the field is absent.
 */
public class HomeSectionsResponse {
    @e.g.e.v.b_2("sections")
    public ArrayList<Section> sections;
}
