/*
 * Settings click handler that opens the terms and conditions page through the activity's openUrl.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class TermsLinkListener implements View.OnClickListener {

    public TermsLinkListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openUrl("http://www.musicsite.example/termsandconditions.html");
    }

    public final SettingsActivity activity;

}
