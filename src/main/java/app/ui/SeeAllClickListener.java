/*
 * Opens a homepage section's full listing. A click builds a Genre from the section's title and
 * seeAllId and passes it to onGenreSelected on the owning adapter's clickListener, which is read
 * at click time.
 */
package app.ui;

import android.view.View;

import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Section;

public class SeeAllClickListener implements View.OnClickListener {
    public final HomepageAdapter owner;
    public final Section section;

    public SeeAllClickListener(HomepageAdapter homepageAdapter, Section section) {
        this.owner = homepageAdapter;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onGenreSelected(new Genre(section.title, section.seeAllId));
        }
    }
}
