/*
 * On a tap, logs the Explore event and stores btrackpromo as false. It then returns result 1788
 * and closes the activity.
 */
package app.cache;

import android.view.View;

import app.billing.PrefsStore;

import com.zallatix.backtrackit.data.BTracksListActivity;

import app.analytics.Analytics;

public final class ExploreClickListener implements View.OnClickListener {
    public final BTracksListActivity activity;

    public ExploreClickListener(BTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BTracksListActivity activity = this.activity;
        Analytics.logEvent(activity, "User clicked on Explore");
        PrefsStore.getInstance(activity).prefs.edit().putBoolean("btrackpromo", false).apply();
        // The result is set before finish so that the caller receives 1788.
        activity.setResult(1788);
        activity.finish();
    }
}
