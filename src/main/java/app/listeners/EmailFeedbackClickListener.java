package app.listeners;

import android.view.View;

import androidx.core.app.ShareCompat;

import com.zallatix.backtrackit.activities.SettingsActivity;

/**
 * The following listener launches an intent for the user to submit a support request or ticket
 * directly via email
 */
public final class EmailFeedbackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        String target = "feedback@app-support.example";

        // A mail to the fixed address with no attachment, sent through the system chooser.
        new ShareCompat.IntentBuilder(activity)
                .setType("message/rfc822")
                .addEmailTo(target)
                .startChooser();
    }

    public EmailFeedbackClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }
}
