/*
 * Logs an analytics event, then opens the Instagram address from the string resource
 * instagram_backtrackitapp through the settings activity's openUrl.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SettingsActivity;

import app.analytics.Analytics;

import java.util.Objects;

public final class InstagramClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public InstagramClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        Analytics.logEvent(settingsActivity, "User clicked on Instagram in Settings");
        // The address comes from resources, so changing it needs no code change here.
        settingsActivity.openUrl(settingsActivity.getString(R.string.instagram_backtrackitapp));
    }
}
