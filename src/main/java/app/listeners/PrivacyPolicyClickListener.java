/*
 * Settings click handler that opens the privacy policy page through the activity's openUrl.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public PrivacyPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openUrl("http://www.musicsite.example/policy.html");
    }

    public final SettingsActivity activity;

}
