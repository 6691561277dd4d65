/*
 * Toggles the Fret Zealot connection from settings. A connected device is disconnected; otherwise
 * the click is logged and ensurePermissions is called with false.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;

import app.analytics.Analytics;

import java.util.Objects;

public final class FretZealotConnectClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public FretZealotConnectClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        if (FretZealotManager.getInstance(settingsActivity).isConnected()) {
            try {
                FretZealotManager.getInstance(settingsActivity).disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Analytics.logEvent(settingsActivity, "User clicked on Fret Zealot connect");
            settingsActivity.ensurePermissions(false);
        }
    }
}
