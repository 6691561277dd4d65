/*
 * Click handler for a preview row's play-preview button. It reads the listener from the holder at
 * click time rather than at construction, passes its track to onMenuItemSelected, and does nothing
 * if the holder has no listener.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.objects.BackingTrack;

public final class PreviewPlayListener implements View.OnClickListener {

    public final PreviewViewHolder holder;
    public final BackingTrack track;

    public PreviewPlayListener(PreviewViewHolder holder, BackingTrack track) {
        this.holder = holder;
        this.track = track;
    }

    @Override
    public final void onClick(View v) {
        TrackListAdapter.TrackListListener localListener = holder.listener;
        final BackingTrack localTrack = track;

        if (localListener != null) {
            localListener.onMenuItemSelected(localTrack);
        }
    }
}
