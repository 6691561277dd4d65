/*
 * On click, logs an analytics event and asks the activity to download the drums field of its
 * current split result, labelled "Drums Track".
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import app.analytics.Analytics;

public final class DownloadDrumsClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity mainActivity = this.activity;
        SplitTrackResult downloadedTrack = mainActivity.splitResult;
        // Before any split result exists, the click is ignored and no event is logged.
        if (downloadedTrack != null) {
            Analytics.logEvent(mainActivity, "Track Splitter User clicked download Drums");
            mainActivity.startDownload("Drums Track", downloadedTrack.drums);
        }
    }

    public DownloadDrumsClickListener(SplitTrackActivity mainActivity) {
        this.activity = mainActivity;
    }
}
