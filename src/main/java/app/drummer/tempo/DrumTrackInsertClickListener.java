/*
 * Row button handler that inserts a copy of a drummer state, by name, at that row's position. It
 * then renumbers the states, reloads the playlist, pauses playback and scrolls to the new row. It
 * works through the holder's listener, which must be the DrummerActivity, and does nothing when
 * that listener is null.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrumTrackInsertClickListener implements View.OnClickListener {
    public final DrummerStateViewHolder holder;
    public final DrummerStateItem item;

    @Override
    public final void onClick(View view) {
        DrummerStateViewHolder dragsterStateViewHolder = this.holder;
        DrummerStateItem drummerStateItem = this.item;
        if (dragsterStateViewHolder.listener != null) {
            int i = drummerStateItem.position;
            DrummerActivity drummerActivity = (DrummerActivity) dragsterStateViewHolder.listener;
            DrummerStateItem original = (DrummerStateItem) drummerActivity.statesAdapter.tracks.get(i);
            // The copy keeps only the name. For example, with B at position 1 in [A,B,C], the list
            // becomes [A,B',B,C] and the original moves to 2.
            DrummerStateItem copy = new DrummerStateItem(-1, original.name, false);
            DrumTrackAdapter drumTrackAdapter = drummerActivity.statesAdapter;
            if (i < drumTrackAdapter.tracks.size()) {
                drumTrackAdapter.tracks.size();
                drumTrackAdapter.tracks.add(i, copy);
            }
            drummerActivity.statesAdapter.notifyItemInserted(i + 1);
            // Renumbering comes before the playlist rebuild, which receives player.isPlaying() as it
            // was before the insert.
            drummerActivity.updateStateNumbers(true);
            drummerActivity.buildAndLoadPlaylist(drummerActivity.drummerPlayer.player.isPlaying());
            // pause() comes after the rebuild, so the player is asked to pause whatever
            // isPlaying() value the rebuild was given.
            drummerActivity.drummerPlayer.player.pause();
            drummerActivity.statesRecyclerView.scrollToPosition(i);
        }
    }

    public DrumTrackInsertClickListener(DrummerStateViewHolder dragsterStateViewHolder, DrummerStateItem drummerStateItem) {
        this.holder = dragsterStateViewHolder;
        this.item = drummerStateItem;
    }
}
