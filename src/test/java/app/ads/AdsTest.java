/*
 * Checks ad start-up and interstitial timing on MainActivity under Robolectric, using the server
 * setup from ServerTest. The first test backdates the first launch by 15 days and starts the
 * activity. It then expects the ads flag, an intent for the purchase page with its from extra, and
 * the one-time preference turned off. The second test moves AdUtils.lastInterstitialShownTime to
 * either side of the gap. The @After step clears the preferences and the static timestamp so that
 * one test's state doesn't leak into the other.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.PrefsStore;

/**
 * Consent and ads on the stand-ins: the launcher's consent flow runs to its end, starts
 * the ads and, two weeks after the first launch, offers the purchase page once; interstitials keep
 * their 10-minute gap.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTest {

    @After
    public void forget() {
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        AdUtils.lastInterstitialShownTime = -1L;
    }

    @Test
    public void consentFlowStartsTheAdsAndOffersPremiumAfterTwoWeeks() throws Exception {
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // 15 days × 24 h × 3600 s × 1000 ms; the long literal keeps the product from overflowing
        // int.
        prefs.prefs.edit().putLong("firstLaunchTimestamp", System.currentTimeMillis() - 15L * 24 * 3600 * 1000).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the asynchronous consent and ad start-up work time to finish before anything is
        // asserted.
        StartTest.settle(1500);
        assertTrue(main.adsStarted.get()); // the ads SDKs were started
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("App Launch After Two Weeks", offer.getStringExtra("from"));
        // The read defaults to true, so false proves the flag was written when the offer was made.
        assertFalse(prefs.prefs.getBoolean("purchasePageAfterTwoWeeks", true));
    }

    @Test
    public void interstitialWaitsTenMinutesAfterTheLastOne() {
        assertTrue(AdUtils.shouldShowAd());
        // Nine minutes ago is inside the gap and eleven minutes ago is past it, so both sides of
        // the boundary are checked.
        AdUtils.lastInterstitialShownTime = System.currentTimeMillis() - 9 * 60 * 1000;
        assertFalse(AdUtils.shouldShowAd());
        AdUtils.lastInterstitialShownTime = System.currentTimeMillis() - 11 * 60 * 1000;
        assertTrue(AdUtils.shouldShowAd());
    }
}
