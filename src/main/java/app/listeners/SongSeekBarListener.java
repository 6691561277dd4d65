/*
 * Seeks playback only when the user lifts the finger from the seek bar, using the bar's progress
 * directly as the new position.
 */
package app.listeners;

import android.widget.SeekBar;

import com.zallatix.backtrackit.activities.SongInfoActivity;

import app.audio.PlayerEffects;

public class SongSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SongInfoActivity activity;
    public SongSeekBarListener(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerEffects playerEffects = this.activity.player;
        int progress = seekBar.getProgress();
        // Progress is in milliseconds, the unit the progress updater uses for the bar's range and
        // position.
        playerEffects.player.seekTo((long) progress);
    }
}
