/*
 * Click handler for the download icon of a TrackViewHolder: it reads the holder's listener and
 * track at click time and, when the listener is set, passes the track to onDrumTrackLongClicked.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class TrackDownloadListener implements View.OnClickListener {
    public final TrackViewHolder owner;

    public TrackDownloadListener(TrackViewHolder trackViewHolder) {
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
