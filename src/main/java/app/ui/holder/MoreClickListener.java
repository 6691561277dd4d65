/*
 * Click listener that passes the owning MusicianViewHolder's musician to onMusicianSelected when
 * its listener is set, reading both fields at click time.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter.TrackListListener;

public final class MoreClickListener implements View.OnClickListener {
    public final MusicianViewHolder owner;

    @Override
    public final void onClick(View view) {
        MusicianViewHolder musicianViewHolder = this.owner;
        TrackListListener trackListListener = musicianViewHolder.listener;
        if (trackListListener != null) {
            trackListListener.onMusicianSelected(musicianViewHolder.musician);
        }
    }

    public MoreClickListener(MusicianViewHolder musicianViewHolder) {
        this.owner = musicianViewHolder;
    }
}
