/*
 * Opens this app's store listing for rating, trying the market: scheme first and falling back to
 * the web store URL.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class RateAppClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public RateAppClickListener(SettingsActivity settingsActivity) {

        super();
        this.activity = settingsActivity;

    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task, and NO_HISTORY keeps it
        // out of the history once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: URIs; the https-less web URL then
            // opens in whatever handles web links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

    }
}
