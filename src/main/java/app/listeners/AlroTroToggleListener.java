/*
 * Settings click handler that toggles the AlroTroManager connection. If the shared instance
 * reports a connection, the click disconnects it. Otherwise the click logs the connect attempt and
 * calls the activity's ensurePermissions(true).
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.analytics.Analytics;

public final class AlroTroToggleListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public AlroTroToggleListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity settingsActivity = this.settingsActivity;
        if (AlroTroManager.getInstance(settingsActivity).isConnected()) {
            try {
                AlroTroManager.getInstance(settingsActivity).disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Analytics.logEvent(settingsActivity, "User clicked on Visual Note connect");
            settingsActivity.ensurePermissions(true);
        }
    }
}
