/*
 * Click listener that passes the owning BackingTrackHolder's track to onTrackMenuClicked when that
 * holder has a listener, reading both fields at click time.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class ImageClickListener implements View.OnClickListener {
    public final BackingTrackHolder owner;

    @Override
    public final void onClick(View view) {
        BackingTrackHolder backingTrackHolder = this.owner;
        TrackListListener trackListListener = backingTrackHolder.listener;
        if (trackListListener != null) {
            trackListListener.onTrackMenuClicked(backingTrackHolder.track);
        }
    }

    public ImageClickListener(BackingTrackHolder backingTrackHolder) {
        this.owner = backingTrackHolder;
    }
}
