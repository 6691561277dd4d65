package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrumPlayToggleListener implements View.OnClickListener {
    public final DrummerActivity activity;

    @Override
    public final void onClick(View view) {
        // Does nothing while drummerPlayer is null; otherwise calls setPlayWhenReady() with the negation of isPlaying().
        DrumPlayer drumPlayer = activity.drummerPlayer;
        if (drumPlayer != null) {
            drumPlayer.player.setPlayWhenReady(!drumPlayer.player.isPlaying());
        }
    }

    public DrumPlayToggleListener(DrummerActivity drummerActivity) {
        this.activity = drummerActivity;
    }
}
