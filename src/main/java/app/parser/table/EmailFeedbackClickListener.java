/*
 * Turns the email choice in the rating prompt into a send intent. It logs an analytics event and
 * builds a message/rfc822 SEND intent tagged with the calling package and, when one is found, the
 * calling activity. It puts the feedback recipient first in the EMAIL extra, then shows a chooser
 * and dismisses the dialog.
 */
package app.parser.table;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.analytics.Analytics;

public final class EmailFeedbackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        Analytics.logEvent(activity, "User clicked on Email in Rate Dialog");
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        // Both the androidx key and the support-library key are set, so a receiver reading either
        // name sees the caller.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // find the Activity behind the context, if any
        Context context = activity;
        Activity callingActivity;
        // Unwraps ContextWrapper layers until an Activity appears; a context that is not a wrapper
        // ends the search with null. Here the start is already an Activity, so the first pass
        // stops.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                callingActivity = null;
                break;
            }
            if (context instanceof Activity) {
                callingActivity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        intent.setType("message/rfc822");

        ArrayList<String> recipients = new ArrayList<>();
        recipients.add("feedback@mail.example");
        // Addresses already in the extra are kept after the fixed recipient; with none, length is
        // 0 and the array holds only that one. For example, two existing addresses give an array
        // of three.
        String[] existing = intent.getStringArrayExtra("android.intent.extra.EMAIL");
        int length;
        if (existing != null) {
            length = existing.length;
        } else {
            length = 0;
        }
        String[] emails = new String[recipients.size() + length];
        recipients.toArray(emails);
        if (existing != null) {
            System.arraycopy(existing, 0, emails, recipients.size(), length);
        }
        intent.putExtra("android.intent.extra.EMAIL", emails);
        intent.setAction("android.intent.action.SEND");
        // Any attached stream and clip data are cleared before the chooser starts.
        intent.removeExtra("android.intent.extra.STREAM");
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~1);
        activity.startActivity(Intent.createChooser(intent, null));
        dialog.dismiss();
    }

    public EmailFeedbackClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
