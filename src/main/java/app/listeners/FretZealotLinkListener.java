/*
 * Settings click handler that records an analytics event and then opens the Fret Zealot site in a
 * custom tab.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.cache.AppUtils;
import app.analytics.Analytics;

import java.util.Objects;

public final class FretZealotLinkListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public FretZealotLinkListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        // A null activity fails here with NullPointerException, before anything is logged.
        Objects.requireNonNull(activity);
        Analytics.logEvent(activity, "User clicked on Fret Zealot link in Settings");
        AppUtils.openUrlInCustomTab(activity, "https://www.fretzealot.com");
    }
}
