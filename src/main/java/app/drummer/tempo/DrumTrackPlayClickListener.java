/*
 * Row button handler that jumps the drummer player to the tapped state, using the state's position
 * as the playlist item index. It changes only the position, not whether playback runs.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrumTrackPlayClickListener implements View.OnClickListener {
    public final DrummerStateViewHolder holder;
    public final DrummerStateItem item;

    @Override
    public final void onClick(View view) {
        DrummerStateViewHolder dragsterStateViewHolder = this.holder;
        DrummerStateItem drummerStateItem = this.item;
        // A null listener makes the tap do nothing; otherwise the listener must be the
        // DrummerActivity.
        if (dragsterStateViewHolder.listener != null) {
            // seek to the item's position with an unset time
            ((DrummerActivity) dragsterStateViewHolder.listener).drummerPlayer.player.seekTo(drummerStateItem.position, -9223372036854775807L);
        }
    }

    public DrumTrackPlayClickListener(DrummerStateViewHolder dragsterStateViewHolder, DrummerStateItem drummerStateItem) {
        this.holder = dragsterStateViewHolder;
        this.item = drummerStateItem;
    }
}
