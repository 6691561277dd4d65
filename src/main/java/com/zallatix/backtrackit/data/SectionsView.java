package com.zallatix.backtrackit.data;

import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

/**
 * View that displays a list of sections.
 */
public interface SectionsView extends MvpView {
    void showSectionsList(ArrayList<Section> sections);
}
