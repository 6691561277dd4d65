/*
 * Click listener for a DownloadingTrackHolder: when the holder's listener is set, it sends the
 * holder's current track to onTrackPlayClicked, reading both fields at click time.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class ItemMoreListener implements View.OnClickListener {

    public final DownloadingTrackHolder owner;

    public ItemMoreListener(DownloadingTrackHolder downloadingTrackHolder) {
        this.owner = downloadingTrackHolder;
    }

    @Override
    public final void onClick(View view) {
        DownloadingTrackHolder downloadingTrackHolder = this.owner;
        TrackListListener trackListListener = downloadingTrackHolder.listener;
        if (trackListListener != null) {
            trackListListener.onTrackPlayClicked(downloadingTrackHolder.track);
        }
    }
}
