package app.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The following listener launches an intent for the user to submit a support request or ticket
 * directly via email
 */
public final class EmailFeedbackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        SettingsActivity context = activity;
        Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);

        // The calling package goes under both the AndroidX and the support-library keys, so either
        // kind of receiver can read it.
        shareIntent.putExtra(
                "androidx.core.app.EXTRA_CALLING_PACKAGE",
                context.getPackageName()
        );
        shareIntent.putExtra(
                "android.support.v4.app.EXTRA_CALLING_PACKAGE",
                context.getPackageName()
        );


        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        Activity callingActivity = null;
        Context tempContext = context;
        // Unwraps context wrappers until an Activity is found. If none is found, no
        // calling-activity extras are added.
        while (tempContext instanceof ContextWrapper) {
            if (tempContext instanceof Activity) {
                callingActivity = (Activity) tempContext;
                break;
            }
            tempContext = ((ContextWrapper) tempContext).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName callingActivityComponentName = callingActivity.getComponentName();
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivityComponentName);
            shareIntent.putExtra(
                    "android.support.v4.app.EXTRA_CALLING_ACTIVITY",
                    callingActivityComponentName
            );
        }
        shareIntent.setType("message/rfc822");

        String target = "feedback@app-support.example";

        List<String> arr = new ArrayList<>();
        arr.add(target);

        // The fixed address goes first, then any existing recipients. EXTRA_EMAIL is never set
        // earlier here, so the array holds one entry.
        String[] extIntent = shareIntent.getStringArrayExtra(Intent.EXTRA_EMAIL);
        int existingCount = extIntent != null ? extIntent.length : 0;

        String[] arr2 = new String[arr.size() + existingCount];
        arr.toArray(arr2);
        if (extIntent != null) {
            System.arraycopy(extIntent, 0, arr2, arr.size(), existingCount);
        }

        shareIntent.putExtra(Intent.EXTRA_EMAIL, arr2);

        shareIntent.setAction(Intent.ACTION_SEND);
        // Sends no attachment: the stream, clip data and read-URI grant are all cleared before the
        // chooser opens.
        shareIntent.removeExtra(Intent.EXTRA_STREAM);
        shareIntent.setClipData(null);
        shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    public EmailFeedbackClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }
}
