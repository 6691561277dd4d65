/*
 * Restores the drummer screen to its starting state. The tempo index goes back to 20, the state
 * list is rebuilt from the track with only the first state selected, and playback is reloaded
 * after the current player is torn down.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

import java.util.ArrayList;

public final class ResetStatesClickListener implements View.OnClickListener {
    public final DrummerActivity activity;

    public ResetStatesClickListener(DrummerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bpmRange = 20;
        activity.statesAdapter.tracks.clear();
        String[] states = activity.track.getStates();
        ArrayList<DrummerStateItem> list = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            // Positions follow the order of the states array and only index 0 starts selected, so
            // three states give items 0 (selected), 1 and 2; an empty array leaves the list empty.
            list.add(new DrummerStateItem(i, states[i], i == 0));
        }
        activity.statesAdapter.tracks.addAll(list);
        activity.statesAdapter.notifyDataSetChanged();
        // Detach and release the current player
        DrumPlayer drummerPlayer = activity.drummerPlayer;
        // The old player's context is cleared and its reference dropped before loadStatesFiles
        // runs.
        drummerPlayer.context = null;
        // The listener is removed before stop, so the stop does not call back into this
        // DrumPlayer.
        drummerPlayer.player.removeListener(drummerPlayer);
        drummerPlayer.player.stop();
        drummerPlayer.player.release();
        // A released ExoPlayer must not be used again, so the reference is cleared.
        drummerPlayer.player = null;
        activity.statesTouchHelperAdapter.longPressDragEnabled = true;
        activity.loadStatesFiles();
    }
}
