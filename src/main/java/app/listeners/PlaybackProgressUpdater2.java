/*
 * Refresh loop for a player screen, rescheduled every 50 ms on the host's progressHandler. Each
 * run finds the chord for the current playback time by binary search over host.timestamps. When
 * the chord index changes it selects, focuses and scrolls to it. It then syncs the seek bar, in
 * milliseconds, and the mm:ss position and duration labels with the audio manager.
 */
package app.listeners;

import android.widget.TextView;

import app.billing.ToastHelper;
import com.zallatix.backtrackit.seekbar.CrystalSeekbar;

import java.util.Locale;

public class PlaybackProgressUpdater2 implements Runnable {

    public final AbstractPlayerActivity host;

    public PlaybackProgressUpdater2(AbstractPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            double[] timestamps = host.timestamps;
            // The position is cut to whole seconds before speedFactor is added.
            double seconds = (int) (host.audioManager.getPosition() / 1000L) + host.speedFactor;
            String[] keys = ToastHelper.noteNames;
            int newTrackIndex = 0;
            int minNum = 0;
            int maxNum = timestamps.length - 1;

            // binary search
            while (true) {
                if (minNum <= maxNum) {
                    // timestamps must be sorted ascending for this search to hold.
                    int cur = (minNum + maxNum) / 2;
                    if (seconds > timestamps[cur]) {
                        minNum = cur + 1;
                    } else {
                        if (seconds < timestamps[cur]) {
                            maxNum = cur - 1;
                        } else {
                            newTrackIndex = cur;
                            break;
                        }
                    }
                } else {
                    // Without an exact match, minNum is the first index whose timestamp is later
                    // than seconds, clamped to the last index. With {0,4,8}: 5 gives index 2, and
                    // 9 gives index 2 by clamping.
                    if (minNum >= timestamps.length) {
                        newTrackIndex = timestamps.length - 1;
                    } else {
                        newTrackIndex = minNum;
                    }
                    break;
                }
            }
            // The chord list is only refreshed and scrolled when the index changes, not on every
            // 50 ms tick.
            if (host.lastTrackIndex != newTrackIndex) {
                host.chordsRecycler.requestFocus();
                host.chordsAdapter.selectedPosition = newTrackIndex;
                host.onChordIndexChanged(newTrackIndex);
                host.pitchShift = newTrackIndex;
                host.chordsRecycler.smoothScrollToPosition(newTrackIndex);
                host.chordsAdapter.notifyDataSetChanged();
            }
            host.lastTrackIndex = newTrackIndex;

            CrystalSeekbar seekBar = host.seekBar;
            // Duration and position are set each tick, so the bar follows the track length and
            // current position.
            seekBar.absoluteMaxValue = seekBar.maxValue = host.audioManager.getDuration();
            seekBar.startValue = host.audioManager.getPosition();
            seekBar.apply();
            long seconds2 = host.audioManager.getPosition() / 1000L;
            // Whole seconds are shown as mm:ss, e.g. 125 s gives "02:05".
            host.currentTimeText.setText(String.format(Locale.US, "%02d:%02d", seconds2 / 60L, seconds2 % 60L));
            long d = host.audioManager.getDuration() / 1000L;
            host.durationText.setText(String.format(Locale.US, "%02d:%02d", d / 60L, d % 60L));
        } catch (Exception ignored) {
        }
        // The run is reposted outside the try, so an exception skips one refresh but never stops
        // the loop.
        host.progressHandler.postDelayed(this, 50);
    }
}
