/*
 * Logs the retry event, then restarts the split of the activity's song through its TrackUploader.
 * The event is recorded even if the file is then rejected.
 */
package app.pelmeto;

import android.view.View;

import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;
import app.analytics.Analytics;

public final class RetryClickListener implements View.OnClickListener {
    public final PelmeToActivity activity;

    public RetryClickListener(PelmeToActivity pelmeToActivity) {
        this.activity = pelmeToActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // isPreview changes only when a split passes validation, so a retry repeats the mode of
        // the last accepted attempt, or full track if none was accepted.
        TrackUploader splitter = this.activity.splitter;
        Analytics.logEvent(this.activity, "Vocals Remover Retry Clicked");
        // Retries with the same preview setting as the last attempt
        splitter.startSplit(this.activity, splitter.isPreview);
    }
}
