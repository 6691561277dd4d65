/*
 * Reacts to the user closing the consent form on MainActivity. It logs any form error and starts
 * ad setup when the stored consent allows ad requests. It then schedules the purchase page on the
 * activity's handler one second later, once enough time has passed since the first launch. A
 * stored flag keeps that from happening again.
 */
package app.listeners;

import android.util.Log;

import com.zallatix.backtrackit.activities.MainActivity;

import app.billing.PrefsStore;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Objects;

public final class AdConsentInfoListener implements ConsentForm.OnConsentFormDismissedListener {

    public final MainActivity activity;

    public AdConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError it) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // A form error is only logged; ad setup and the purchase-page check still run afterwards.
        if (it != null) {
            Log.w("MainActivity", String.format("%s: %s", it.getErrorCode(), it.getMessage()));
        }
        if (activity.consentInformation.canRequestAds()) {
            activity.initializeAds();
        }
        // If firstLaunchTimestamp was never stored, the default -1 makes the elapsed time larger
        // than the current time, so the two-week test passes at once.
        PrefsStore uiPrefs = PrefsStore.getInstance(activity);
        // show the purchase page once, two weeks after the first launch
        if (System.currentTimeMillis() - uiPrefs.prefs.getLong("firstLaunchTimestamp", -1L) > 1209600000L
                && uiPrefs.prefs.getBoolean("purchasePageAfterTwoWeeks", true)) {
            // The flag is cleared before the page is posted, so later dismissals skip this branch.
            uiPrefs.prefs.edit().putBoolean("purchasePageAfterTwoWeeks", false).apply();
            PurchaseLaunchRunnable task = new PurchaseLaunchRunnable(activity);
            activity.handler.postDelayed(task, 1000L);
        }
    }
}
