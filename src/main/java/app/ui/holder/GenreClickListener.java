/*
 * Click listener that sends one InteractiveDrumGenre to the section holder's listener through
 * onDrumGenreSelected. holder.listener must be non-null at click time; SectionViewHolder attaches
 * this only when its listener is set.
 */
package app.ui.holder;

import android.view.View;

import com.zallatix.backtrackit.objects.InteractiveDrumGenre;

public final class GenreClickListener implements View.OnClickListener {
    public final SectionViewHolder holder;
    public final InteractiveDrumGenre genre;

    @Override
    public final void onClick(View view) {
        holder.listener.onDrumGenreSelected(genre);
    }

    public GenreClickListener(SectionViewHolder sectionViewHolder, InteractiveDrumGenre interactiveDrumGenre) {
        this.holder = sectionViewHolder;
        this.genre = interactiveDrumGenre;
    }
}
