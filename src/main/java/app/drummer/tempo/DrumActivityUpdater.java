package app.drummer.tempo;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrumActivityUpdater implements Runnable {
    public final DrummerActivity activity;

    @Override
    public final void run() {
        // Renumbers the states first, then rebuilds the playlist with the player's current isPlaying()
        // value.
        DrummerActivity drummerActivity = this.activity;
        drummerActivity.updateStateNumbers(true);
        drummerActivity.buildAndLoadPlaylist(drummerActivity.drummerPlayer.player.isPlaying());
    }

    public DrumActivityUpdater(DrummerActivity drummerActivity) {
        this.activity = drummerActivity;
    }
}
