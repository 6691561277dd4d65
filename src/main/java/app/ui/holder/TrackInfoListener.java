/*
 * Click handler that TrackViewHolder sets on its icon: when the holder's listener is set, it
 * passes the current track to onDrumTrackLongClicked, the same callback the download icon uses.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class TrackInfoListener implements View.OnClickListener {
    public final TrackViewHolder owner;

    public TrackInfoListener(TrackViewHolder trackViewHolder) {
        this.owner = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrackViewHolder trackViewHolder = this.owner;
        TrackListListener trackListListener = trackViewHolder.listener;
        if (trackListListener != null) {
            trackListListener.onDrumTrackLongClicked(trackViewHolder.track);
        }
    }
}
