/*
 * Click handler for the Sync Mode help button: it logs the click for analytics and then asks the
 * SyncedScaleActivity to show its guidelines.
 */
package app.listeners;

import android.view.View;

import app.analytics.Analytics;

public final class SyncModeHelpClickListener implements View.OnClickListener {
    public final SyncedScaleActivity dialog;

    public SyncModeHelpClickListener(SyncedScaleActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SyncedScaleActivity dialog = this.dialog;
        Analytics.logEvent(dialog, "User clicked help button for Sync Mode");
        dialog.showGuidelines();
    }
}
