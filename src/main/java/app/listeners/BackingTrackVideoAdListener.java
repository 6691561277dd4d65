/*
 * When the user picks the video ad option, dismisses the backing track page's ad dialog and logs a
 * "Watch Video Ad" page event; no ad is started here.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

public final class BackingTrackVideoAdListener implements View.OnClickListener {

    public final BackingTrackPageActivity activity;

    @Override
    public final void onClick(View v) {
        BackingTrackPageActivity backingTrackPageActivity = this.activity;
        backingTrackPageActivity.adDialog.dismiss();
        backingTrackPageActivity.logPageEvent("Watch Video Ad");
    }

    public BackingTrackVideoAdListener(BackingTrackPageActivity activity1) {
        this.activity = activity1;
    }
}
