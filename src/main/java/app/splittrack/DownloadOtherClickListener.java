/*
 * On click, downloads the part of the activity's current split result that is not vocals, always
 * labelled "Other Track", after logging an analytics event that names the part chosen.
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import app.analytics.Analytics;

public final class DownloadOtherClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity mainActivity = this.activity;
        SplitTrackResult downloadedTrack = mainActivity.splitResult;
        // Before any split result exists, the click does nothing.
        if (downloadedTrack != null) {
            String other;
            // A "2stems" result downloads its accompaniment field. Every other stems value, null
            // included, downloads the other field, so a "4stems" result takes this second branch.
            if ("2stems".equals(downloadedTrack.stems)) {
                Analytics.logEvent(mainActivity, "Track Splitter User clicked download Accompaniment");
                other = mainActivity.splitResult.accompaniment;
            } else {
                Analytics.logEvent(mainActivity, "Track Splitter User clicked download Other");
                other = mainActivity.splitResult.other;
            }
            mainActivity.startDownload("Other Track", other);
        }
    }

    public DownloadOtherClickListener(SplitTrackActivity mainActivity) {
        this.activity = mainActivity;
    }
}
