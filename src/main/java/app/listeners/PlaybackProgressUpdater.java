/*
 * Refreshes the player screen every 250 ms: elapsed and total time as mm:ss, the seek bar position
 * and range, the waveform bar while a loop is active, and the play state. It reposts itself on the
 * activity's update handler, so it keeps running until it is removed from that handler.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

import java.util.Locale;

public class PlaybackProgressUpdater implements Runnable {
    public final SongInfoActivity activity;

    public PlaybackProgressUpdater(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public void run() {
        SongInfoActivity songInfoActivity = this.activity;
        long position = songInfoActivity.player.getPosition() / 1000;
        // Milliseconds become whole seconds, then minutes and seconds. For example 125000 ms gives
        // 125 s and "02:05"; past 99 minutes the minutes simply grow beyond two digits.
        songInfoActivity.currentTimeText.setText(String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(position / 60), Long.valueOf(position % 60)}));
        songInfoActivity.seekBar.setProgress((int) songInfoActivity.player.getPosition());
        long duration = songInfoActivity.player.getDuration() / 1000;
        songInfoActivity.durationText.setText(String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(duration / 60), Long.valueOf(duration % 60)}));
        // Duration in milliseconds is cast to int, so the seek bar works in milliseconds.
        songInfoActivity.seekBar.setMax((int) songInfoActivity.player.getDuration());
        if (MusicService.loopActive) {
            songInfoActivity.waveformSeekBar.setMaxProgress(songInfoActivity.player.getDuration());
            songInfoActivity.waveformSeekBar.setProgress(songInfoActivity.player.getPosition());
        }
        songInfoActivity.onIsPlayingChanged(songInfoActivity.player.isPlaying());
        songInfoActivity.getUpdateHandler().postDelayed(this, 250);
    }
}
