package app.listeners;

import android.widget.CompoundButton;

import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

import java.util.Objects;

/**
 * Switches whether the loop is measured in beats.
 */
public final class SongInfoToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SongInfoActivity activity;

    public SongInfoToggleListener(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SongInfoActivity songInfoActivity = this.activity;
        Objects.requireNonNull(songInfoActivity);
        MusicService.loopUsesBeats = z;
        // The global flag is set first so that computeTotalSteps sees the new setting. The views
        // and the loop are refreshed after that.
        songInfoActivity.setTotalSteps(songInfoActivity.computeTotalSteps());
        songInfoActivity.initLoopBounds();
        songInfoActivity.scheduleLoopUpdate(songInfoActivity.getLoopStart(), songInfoActivity.getLoopEnd());
    }
}
