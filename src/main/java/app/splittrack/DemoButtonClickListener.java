/*
 * Uses a bundled demo split result instead of a real split when the demo button is clicked. The
 * four-track radio picks the four-stem or two-stem demo, which is stored in splitResult, the field
 * the download listeners read, before the activity starts playback.
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import app.analytics.Analytics;

public final class DemoButtonClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity activity = this.activity;
        Analytics.logEvent(activity, "Track Splitter User clicked demo button");
        boolean isFourStems = activity.fourTracksRadio.isChecked();
        activity.splitResult = isFourStems ? DemoTracks.fourStemDemo : DemoTracks.twoStemDemo;
        activity.startPlayback();
    }

    public DemoButtonClickListener(SplitTrackActivity activity) {
        this.activity = activity;
    }
}
