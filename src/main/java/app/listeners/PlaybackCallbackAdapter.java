package app.listeners;

import com.zallatix.backtrackit.seekbar.OnSeekbarFinalValueListener;

/**
 * Seeks the player to where the seek bar was dropped (milliseconds, the range that
 * PlaybackProgressUpdater2 gives the bar).
 */
public class PlaybackCallbackAdapter implements OnSeekbarFinalValueListener {

    public final AbstractPlayerActivity player;

    public PlaybackCallbackAdapter(AbstractPlayerActivity player) {
        this.player = player;
    }

    @Override
    public void finalValue(Number value) {
        player.resetHideTimer();
        player.audioManager.player.seekTo(value.longValue());
    }
}
