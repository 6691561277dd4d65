/*
 * Click handler on the settings screen that logs an analytics event and then opens a fixed website
 * in a custom tab, using the held settings activity as the context for both calls.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.cache.AppUtils;
import app.analytics.Analytics;

// opens the Visual Note website from the settings screen
public final class AlroTroLinkListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public AlroTroLinkListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity settingsActivity = this.settingsActivity;
        // The event is logged before the tab is opened, so it is recorded even if opening the page
        // fails.
        Analytics.logEvent(settingsActivity, "User clicked on Visual Note link in Settings");
        AppUtils.openUrlInCustomTab(settingsActivity, "https://www.visual-note.com");
    }
}
