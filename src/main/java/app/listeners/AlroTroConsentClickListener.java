/*
 * Click handler on the settings screen that asks the User Messaging Platform to show its privacy
 * options form over the held settings activity.
 */
package app.listeners;

import android.view.View;

import com.google.android.ump.UserMessagingPlatform;
import com.zallatix.backtrackit.activities.SettingsActivity;

// shows the consent privacy options form
public final class AlroTroConsentClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public AlroTroConsentClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.settingsActivity;
        // A new callback is built on each click around the same activity that hosts the form.
        SettingsErrorListener errorListener = new SettingsErrorListener(settingsActivity);
        UserMessagingPlatform.showPrivacyOptionsForm(settingsActivity, errorListener);
    }
}
