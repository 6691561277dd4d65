/*
 * A loading view that also receives a list of sections to display.
 */
package app.cache;

import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

public interface SectionsView extends LoadingView {
    void showSections(ArrayList<Section> sections);
}
