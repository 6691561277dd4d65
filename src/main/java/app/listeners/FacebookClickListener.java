/*
 * Handles a tap in settings by logging an analytics event first, then passing a fixed external
 * page address to the settings activity's openUrl.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class FacebookClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public FacebookClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        app.analytics.Analytics.logEvent(activity, "User clicked on Facebook in Settings");
        activity.openUrl("https://www.facebook.com/examplepage/");
    }
}
