/*
 * Shares a fixed plain-text message with the app's store link through the system chooser, after
 * logging the click. If no installed app can take the share intent, a short toast says sharing is
 * not possible.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.analytics.Analytics;
import app.billing.ToastHelper;
import app.intent.IntentUtils;

import java.util.Objects;

public final class ShareAppClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ShareAppClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        Analytics.logEvent(settingsActivity, "User clicked on share App in Settings");
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Checkout Backtrackit App!");
            intent.putExtra("android.intent.extra.TEXT", "Checkout Backtrackit App!\nhttps://play.google.com/store/apps/details?id=com.zallatix.backtrackit \n\n");
            // Checking first avoids starting an intent that no activity can handle.
            if (IntentUtils.isIntentResolvable(settingsActivity, intent)) {
                settingsActivity.startActivity(Intent.createChooser(intent, "Share"));
            } else {
                ToastHelper.postMessage(settingsActivity, "Cannot share the app on your device", Toast.LENGTH_SHORT);
            }
        } catch (Exception unused) {
        }
    }
}
