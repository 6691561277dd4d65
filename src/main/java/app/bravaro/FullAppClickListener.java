/*
 * Button handler that logs the click and opens the full app's store listing. It tries the market:
 * scheme first and, when no activity handles that, an http store page.
 */
package app.bravaro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;

import java.util.Objects;
import app.analytics.Analytics;

public final class FullAppClickListener implements View.OnClickListener {
    public final ChordsLooperActivity activity;

    @Override
    public final void onClick(View view) {
        ChordsLooperActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.logEvent(activity, "User clicked Get Full App for Chords Looper");
        Uri parse = Uri.parse("market://details?id=com.example.chordslooper");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // The fallback intent carries none of the flags above.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.chordslooper")));
        }
    }

    public FullAppClickListener(ChordsLooperActivity chordsLooperActivity) {
        this.activity = chordsLooperActivity;
    }
}
