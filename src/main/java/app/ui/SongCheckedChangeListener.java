/*
 * Keeps a song's checked state, its row background and the selection screen in step when the
 * song's checkbox changes. The flag is written on the song itself, and the row turns to the
 * selected colour or to transparent. When a selection listener exists, the song is added to or
 * removed from the activity's selected songs and the title shows the new count.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SelectSongsActivity;
import com.zallatix.backtrackit.objects.SongFile;

import androidx.core.content.ContextCompat;

/**
 * A song checked change listener
 */
public final class SongCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /** The adapter */
    public final SongListAdapter presenter;

    /** The song */
    public final SongFile song;

    /** The view holder */
    public final SongListAdapter.SongViewHolder holder;

    public SongCheckedChangeListener(SongListAdapter presenter, SongFile song, SongListAdapter.SongViewHolder holder) {
        this.presenter = presenter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written first, because the branch below reads the new state back from the song.
        song.isChecked = isChecked;

        View rootView = holder.rootView;
        rootView.setBackgroundColor(
                ContextCompat.getColor(presenter.context, isChecked ? R.color.selected_song_background : R.color.transparent));

        if (presenter.selectionListener != null) {
            SelectSongsActivity activity = (SelectSongsActivity) presenter.selectionListener;

            // Add or remove the song depending on whether or not it's been selected / deselected
            if (song.isChecked) {
                activity.selectedSongs.add(song);
            } else {
                activity.selectedSongs.remove(song);
            }

            activity.updateSelectionTitle(activity.selectedSongs.size());
        }
    }
}
