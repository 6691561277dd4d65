/*
 * Handles the rate button: it logs the click and closes the dialog. It then opens this app's store
 * listing through a market URI, falling back to the web store page over http when no app handles
 * that URI.
 */
package app.parser.table;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.analytics.Analytics;

public final class RateOnClickListener implements View.OnClickListener {
    public final RateDialogSettings settings;
    public final Activity activity;
    public final AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        Analytics.logEvent(activity, "User clicked on Rate in Rate Dialog");
        dialog.dismiss();
        // The running app's package name selects which listing opens.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app installed, fall back to the web page
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public RateOnClickListener(RateDialogSettings settings, Activity activity, AlertDialog dialog) {
        this.settings = settings;
        this.activity = activity;
        this.dialog = dialog;
    }
}
