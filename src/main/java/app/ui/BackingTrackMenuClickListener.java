package app.ui;

import android.view.View;

import com.zallatix.backtrackit.objects.BackingTrack;

/**
 * A backing track click listener
 */
public final class BackingTrackMenuClickListener implements View.OnClickListener {

    /** The adapter */
    public final HomepageAdapter view;

    /** The backing track */
    public final BackingTrack track;

    /**
     * Creates a backing track click listener
     *
     * @param view    the adapter
     * @param track     the backing track
     */
    public BackingTrackMenuClickListener(HomepageAdapter view, BackingTrack track) {
        this.view = view;
        this.track = track;
    }

    @Override
    public final void onClick(View v) {
        // view.clickListener is not null-checked, so it must be set before any click arrives.
        view.clickListener.onTrackMenuClicked(track);
    }
}
