/*
 * Starts scale playback on the fretboard when play is pressed, guarded by the activity's
 * fretboardBusy flag so clicks do nothing while it is set.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.ScaleActivity;

import app.analytics.Analytics;

public final class ScalePlayClickListener implements View.OnClickListener {

    public final ScaleActivity activity;

    @Override
    public final void onClick(View v) {
        ScaleActivity scaleActivity = this.activity;
        if (!scaleActivity.fretboardBusy) {
            // The flag is set before prepare() and the button is disabled and dimmed to half
            // opacity; this listener never clears either.
            scaleActivity.fretboardBusy = true;
            scaleActivity.fretboardController.prepare();
            scaleActivity.playButton.setEnabled(false);
            scaleActivity.playButton.setAlpha(0.5f);
            Analytics.logEvent(scaleActivity, "User clicked play on scale");
        }
    }

    public ScalePlayClickListener(ScaleActivity scaleActivity) {
        super();
        this.activity = scaleActivity;

    }
}
