/*
 * Starts a full-track split of the activity's song through its TrackUploader when clicked, then
 * logs the event. The event is logged even when startSplit rejects the file.
 */
package app.pelmeto;

import android.view.View;

import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;
import app.analytics.Analytics;

public final class FullTrackClickListener implements View.OnClickListener {
    public final PelmeToActivity activity;

    public FullTrackClickListener(PelmeToActivity pelmeToActivity) {
        this.activity = pelmeToActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.splitter.startSplit(this.activity, false);
        Analytics.logEvent(this.activity, "Vocals Remover Process Full Track");
    }
}
