/*
 * Handles a tap on a custom ad in the songs list. It first logs an analytics event carrying the
 * params map given at construction, then opens adKey as a URL in a custom tab over the activity.
 */
package app.presenter.songs;

import android.view.View;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

import app.cache.AppUtils;

import java.util.Map;
import app.analytics.Analytics;

public final class AdClickListener implements View.OnClickListener {
    public final SongsListActivity activity;
    public final Map params;
    public final String adKey;

    @Override
    public final void onClick(View it) {
        Analytics.logEvent(this.activity, "User clicked on custom Ad", this.params);
        AppUtils.openUrlInCustomTab(activity, this.adKey);
    }

    public AdClickListener(SongsListActivity activity, Map params, String adKey) {
        this.activity = activity;
        this.params = params;
        this.adKey = adKey;
    }
}
