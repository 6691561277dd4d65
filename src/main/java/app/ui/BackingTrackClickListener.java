package app.ui;

import android.view.View;

import com.zallatix.backtrackit.objects.BackingTrack;

/**
 * A backing track click listener
 */
public final class BackingTrackClickListener implements View.OnClickListener {

    /** The adapter */
    public final BannerAdapter view;

    /** The backing track */
    public final BackingTrack track;

    /**
     * Creates a backing track click listener
     *
     * @param view    the adapter
     * @param track     the backing track
     */
    public BackingTrackClickListener(BannerAdapter view, BackingTrack track) {
        this.view = view;
        this.track = track;
    }

    @Override
    public final void onClick(View v) {
        // Opens the track menu, as BackingTrackMenuClickListener does; view.clickListener must
        // already be set.
        view.clickListener.onTrackMenuClicked(track);
    }
}
