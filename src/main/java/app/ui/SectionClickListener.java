package app.ui;

import android.view.View;

import com.zallatix.backtrackit.objects.Section;

/**
 * A section click listener
 */
public final class SectionClickListener implements View.OnClickListener {

    /** The adapter */
    public final HomepageAdapter view;

    /** The section */
    public final Section section;

    /**
     * Creates a section click listener
     *
     * @param view    the adapter
     * @param section     the section
     */
    public SectionClickListener(HomepageAdapter view, Section section) {
        this.view = view;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        // Passes the section id with bottomText as the name; clickListener must already be set.
        view.clickListener.onNamePairSelected(section.id, section.bottomText);
    }
}
