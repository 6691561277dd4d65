/*
 * Reports a tap on a song to the action listener with the song's index in originalSongs rather
 * than its shown position. It looks the song up when the list holds a different song at that
 * position. Unlike the row click, it does not check selection mode.
 */
package app.ui;

import android.view.View;

import com.zallatix.backtrackit.objects.SongFile;

/**
 * A song position click listener
 */
public final class SongPositionClickListener implements View.OnClickListener {

    /** The adapter */
    public final SongListAdapter presenter;

    /** The song position */
    public final int position;

    /** The song */
    public final SongFile song;

    public SongPositionClickListener(SongListAdapter presenter, int position, SongFile song) {
        this.presenter = presenter;
        this.position = position;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.actionListener != null) {
            int originalPosition;

            if (!presenter.originalSongs.get(position).equals(song)) {
                originalPosition = presenter.originalSongs.indexOf(song);
            } else {
                originalPosition = position;
            }

            presenter.actionListener.onSongClicked(originalPosition);
        }
    }
}
