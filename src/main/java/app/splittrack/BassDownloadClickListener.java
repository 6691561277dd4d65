/*
 * Handles a tap on the bass download control. When the activity holds a split result, it logs an
 * analytics event and passes the result's bass stem URL to the activity's download routine under
 * the title "Bass Track".
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import app.analytics.Analytics;


public final class BassDownloadClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity activity = this.activity;
        if(activity.splitResult != null) {
            Analytics.logEvent(activity, "Track Splitter User clicked download Bass");
            activity.startDownload("Bass Track", activity.splitResult.bass);
        }
    }

    public BassDownloadClickListener(SplitTrackActivity activity) {
        this.activity = activity;
    }
}
