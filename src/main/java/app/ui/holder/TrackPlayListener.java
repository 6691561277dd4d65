/*
 * Click handler that TrackViewHolder sets on its more icon; it passes the holder's current track
 * to onDrumTrackClicked when a listener is set.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class TrackPlayListener implements View.OnClickListener {

    public final TrackViewHolder owner;

    public TrackPlayListener(TrackViewHolder trackViewHolder) {
        this.owner = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrackViewHolder trackViewHolder = this.owner;
        TrackListListener trackListListener = trackViewHolder.listener;
        if (trackListListener != null) {
            trackListListener.onDrumTrackClicked(trackViewHolder.track);
        }
    }
}
