/*
 * Handles a tap on a song row in both modes of the list. Outside selection mode it opens the
 * song's menu, using the song's index in the unfiltered originalSongs list. In selection mode it
 * flips the row's checkbox instead.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import com.zallatix.backtrackit.objects.SongFile;

/**
 * A song click listener
 */
public final class SongClickListener implements View.OnClickListener {

    /** The adapter */
    public final SongListAdapter presenter;

    /** The song position */
    public final int position;

    /** The song */
    public final SongFile song;

    /** The view holder */
    public final SongListAdapter.SongViewHolder holder;

    public SongClickListener(SongListAdapter presenter, int position, SongFile song, SongListAdapter.SongViewHolder holder) {
        this.presenter = presenter;
        this.position = position;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (!presenter.selectionMode) {
            if (presenter.actionListener != null) {
                // The shown position can differ from the song's index in originalSongs; for
                // example, if the row at position 2 shows a song stored at index 5, the menu is
                // requested for 5.
                int originalPosition;

                // Look up the song's index if it is not at this position
                if (!presenter.originalSongs.get(position).equals(song)) {
                    originalPosition = presenter.originalSongs.indexOf(song);
                } else {
                    originalPosition = position;
                }

                presenter.actionListener.onSongMenuRequested(originalPosition);
            }
        }

        if (presenter.selectionMode && presenter.selectionListener != null) {
            CheckBox checkBox = holder.checkBox;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
