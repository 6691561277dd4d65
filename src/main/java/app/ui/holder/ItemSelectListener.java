/*
 * Click listener for a DownloadingTrackHolder: when the holder's listener is set, it sends the
 * holder's current track to onTrackMenuClicked, reading both fields at click time.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class ItemSelectListener implements View.OnClickListener {

    public final DownloadingTrackHolder owner;

    public ItemSelectListener(DownloadingTrackHolder downloadingTrackHolder) {
        this.owner = downloadingTrackHolder;
    }

    @Override
    public final void onClick(View view) {
        DownloadingTrackHolder downloadingTrackHolder = this.owner;
        TrackListListener trackListListener = downloadingTrackHolder.listener;
        if (trackListListener != null) {
            trackListListener.onTrackMenuClicked(downloadingTrackHolder.track);
        }
    }
}
