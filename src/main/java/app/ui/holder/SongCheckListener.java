/*
 * Keeps a song file's checked flag and its row's background in step with a checkbox. Each change
 * writes isChecked to the song and recolours the holder's root view with either the selected
 * colour or the normal item colour.
 */
package app.ui.holder;

import android.widget.CompoundButton;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import androidx.core.content.ContextCompat;

public final class SongCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SongFileHolder holder;
    public final SongFile song;

    public SongCheckListener(SongFileHolder holder, SongFile song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SongFileHolder localHolder = holder;
        final SongFile localSong = song;

        localSong.isChecked = isChecked;
        localHolder.rootView.setBackgroundColor(ContextCompat.getColor(localHolder.rootView.getContext(), isChecked ? R.color.selected_song_background : R.color.item_background));
    }
}
