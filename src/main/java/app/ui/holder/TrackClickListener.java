/*
 * Click listener that sends the owning DownloadingTrackHolder's track to onTrackMenuClicked; the
 * holder's listener must be non-null at click time.
 */
package app.ui.holder;

import android.view.View;

public final class TrackClickListener implements View.OnClickListener {
    public final DownloadingTrackHolder owner;

    public TrackClickListener(DownloadingTrackHolder downloadingTrackHolder) {
        this.owner = downloadingTrackHolder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onTrackMenuClicked(this.owner.track);
    }
}
