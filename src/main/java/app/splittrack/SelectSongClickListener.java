package app.splittrack;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.splittrack.SelectSongActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;
import app.analytics.Analytics;


/**
 * Sends a select-song click either to the song chooser or to the purchase screen, depending on
 * remaining credits.
 */
public final class SelectSongClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity activity = this.activity;
        Analytics.logEvent(activity, "Track Splitter User clicked select song");

        // If the user has a credit that has not been used, launch the Song Chooser dialogue
        int credits = ServiceLocator.getInstance(activity).appContainer.getTrackSplitterCount();
        // A count of zero, or below zero, is treated as having no credit.
        boolean hasSplittingCredits = (credits > 0);
        if(hasSplittingCredits) {
            Intent intent = new Intent(activity, SelectSongActivity.class);
            // The chooser's result comes back to the activity's onActivityResult with this request
            // code; no credit is used up here.
            activity.startActivityForResult(intent, 5968);
            return;
        }

        // Otherwise start the purchase activity to prompt the user to buy another credit
        activity.startActivity(new Intent(activity, TrackSplitterPurchaseActivity.class));
    }

    public SelectSongClickListener(SplitTrackActivity activity) {
        this.activity = activity;
    }
}
