/*
 * Click handler that TrackViewHolder sets on the preview text only when the track has a preview
 * URL; it sends the current track to onMenuItemSelected if a listener is set.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class TrackPreviewListener implements View.OnClickListener {
    public final TrackViewHolder owner;

    public TrackPreviewListener(TrackViewHolder trackViewHolder) {
        this.owner = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrackViewHolder trackViewHolder = this.owner;
        TrackListListener trackListListener = trackViewHolder.listener;
        if (trackListListener != null) {
            trackListListener.onMenuItemSelected(trackViewHolder.track);
        }
    }
}
