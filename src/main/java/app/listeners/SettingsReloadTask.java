/*
 * Runnable that refreshes the settings screen's premium section and sets result code 678 for the
 * caller of SettingsActivity.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class SettingsReloadTask implements Runnable {

    public final SettingsActivity activity;

    @Override
    public final void run() {
        this.activity.updatePremiumSection();
        this.activity.setResult(678);
    }

    public SettingsReloadTask(SettingsActivity activity1) {
        activity = activity1;
    }
}
