/*
 * Click handler that, when tapped, reads the listener from its SongFileHolder and passes its song
 * file to onSongFileLongClicked. With no listener the tap does nothing.
 */
package app.ui.holder;

import android.view.View;

import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.objects.SongFile;

public final class SongToggleListener implements View.OnClickListener {

    public final SongFileHolder holder;
    public final SongFile song;

    public SongToggleListener(SongFileHolder holder, SongFile song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        TrackListAdapter.TrackListListener localListener = holder.listener;
        final SongFile localSong = song;

        if (localListener != null) {
            localListener.onSongFileLongClicked(localSong);
        }
    }
}
