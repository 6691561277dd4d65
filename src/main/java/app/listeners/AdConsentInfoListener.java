package app.listeners;

import android.util.Log;

import com.zallatix.backtrackit.activities.MainActivity;

import app.billing.PrefsStore;
import e.d.b.a.a_2;

import java.util.Objects;

public final class AdConsentInfoListener implements e.g.b.f.b_2.a_2 {

    public final MainActivity activity;

    public AdConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(e.g.b.f.e_2 it) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // A non-null argument is only logged, and the ads and purchase checks still run.
        if (it != null) {
            Log.w("MainActivity", String.format("%s: %s", it.a, it.b));
        }
        if (activity.fragmentHost.canRequestAds()) {
            activity.initializeAds();
        }
        // 1209600000 ms is 14 days. With no stored firstLaunchTimestamp the default -1 makes the
        // difference huge, so the page is due at once.
        PrefsStore uiPrefs = PrefsStore.getInstance(activity);
        // show the purchase page once, two weeks after the first launch
        if (System.currentTimeMillis() - uiPrefs.prefs.getLong("firstLaunchTimestamp", -1L) > 1209600000L
                && uiPrefs.prefs.getBoolean("purchasePageAfterTwoWeeks", true)) {
            // The flag is cleared before posting, so the purchase page is scheduled only once.
            a_2.M(uiPrefs.prefs, "purchasePageAfterTwoWeeks", false);
            PurchaseLaunchRunnable task = new PurchaseLaunchRunnable(activity);
            activity.handler.postDelayed(task, 1000L);
        }
    }
}
