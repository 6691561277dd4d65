/*
 * Click listener that sends the owning DownloadingTrackHolder's track to onTrackShareClicked; the
 * holder's listener must be non-null at click time.
 */
package app.ui.holder;

import android.view.View;

public final class TrackActionListener implements View.OnClickListener {
    public final DownloadingTrackHolder owner;

    public TrackActionListener(DownloadingTrackHolder downloadingTrackHolder) {
        this.owner = downloadingTrackHolder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onTrackShareClicked(this.owner.track);
    }
}
