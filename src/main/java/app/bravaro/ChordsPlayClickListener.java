/*
 * Play/pause button handler for the chords looper: it stops any single-chord preview, toggles the
 * loop player and swaps the button icon to match. A pending download is applied first by
 * rebuilding the looper, so playback starts on the rebuilt loop.
 */
package app.bravaro;

import android.view.View;

import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;

import java.util.Objects;
import app.analytics.Analytics;

public final class ChordsPlayClickListener implements View.OnClickListener {
    public final ChordsLooperActivity activity;

    @Override
    public final void onClick(View view) {
        ChordsLooperActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.logEvent(activity, "User clicked play on Chords Looper");
        if (activity.pendingDownload) {
            activity.pendingDownload = false;
            activity.rebuildLooper();
        }
        ChordsPlayerController looper = activity.looper;
        // Stopping the preview player first keeps a chord preview from sounding over the loop.
        looper.chordPlayer.stop();
        if (looper.player.isPlaying()) {
            looper.player.setPlayWhenReady(false);
            ChordsLooperActivity chordsLooperActivity = (ChordsLooperActivity) looper.host;
            chordsLooperActivity.playButton.setImageDrawable(chordsLooperActivity.playDrawable);
        } else {
            // Starting shows the pause icon and highlights the current chord at once, since
            // onPositionDiscontinuity only reacts to later position changes.
            looper.player.setPlayWhenReady(true);
            ChordsLooperActivity chordsLooperActivity2 = (ChordsLooperActivity) looper.host;
            chordsLooperActivity2.playButton.setImageDrawable(chordsLooperActivity2.pauseDrawable);
            ((ChordsLooperActivity) looper.host).highlightChord(looper.player.getCurrentMediaItemIndex());
        }
    }

    public ChordsPlayClickListener(ChordsLooperActivity chordsLooperActivity) {
        this.activity = chordsLooperActivity;
    }
}
