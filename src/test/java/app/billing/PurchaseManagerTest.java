/*
 * Drives PurchaseManager through its update and query listeners with a purchase whose signature
 * doesn't verify, then through setPremium directly. The first test expects an error toast and no
 * change to the paid state, the tier or a stored flag. The second checks that a locked track, drum
 * tracks passed through DrumTracksResponseMapper, interstitial ads and the settings screen all
 * change once premium is set. It also checks that a new PurchaseManager reads the tier back. The
 * @After step resets both premium flags because PurchaseManager keeps them in static state across
 * tests.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdUtils;
import app.cache.DrumTracksResponseMapper;
import app.music.items.PremiumTier;

/**
 * Purchases: what the store reports is granted only when its signature verifies (the
 * key is a placeholder, so nothing does), and the premium gates open only once the paid state is
 * set by the test's own call.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    @After
    public void backToFree() {
        PurchaseManager manager = PurchaseManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setPremium(false);
        manager.setPremiumPlus(false);
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyGrantsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PurchaseManager manager = PurchaseManager.getInstance(context);
        // The JSON gives the product id, token, state and acknowledgement; the second argument is
        // the signature checked against it.
        List<Purchase> bought = Collections.singletonList(new Purchase(
                "{\"productId\":\"120\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":false}", "bm90IGEgc2lnbmF0dXJl"));
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        new PurchaseUpdateListener(manager).onPurchasesUpdated(ok, bought);
        // Lets the toast posted by the listener reach the shadow before it is read.
        StartTest.settle(100);
        assertEquals("Invalid Purchase", ShadowToast.getTextOfLatestToast());
        // The query path gets the same purchase, so neither way of hearing about a purchase may
        // grant it.
        new PurchaseQueryListener(manager).onQueryPurchasesResponse(ok, bought);

        assertFalse(BacktrackitApp.get().isPaidUser());
        assertEquals(PremiumTier.FREE, PurchaseManager.tier);
        assertFalse(PrefsStore.getInstance(context).prefs.getBoolean("ddadfh", false));
    }

    @Test
    public void premiumGatesOpenOnlyOnceThePaidStateIsSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackingTrack locked = new BackingTrack();
        locked.trackID = "locked-track";
        // Resets the static timestamp so that shouldShowAd depends only on the premium state.
        AdUtils.lastInterstitialShownTime = -1;
        InteractiveDrumTracksAPIResponse drums = new InteractiveDrumTracksAPIResponse();
        drums.tracks = new ArrayList<>(Collections.singletonList(new InteractiveDrumTrack()));
        // Built with null; this test only reads the isEnabled flag that apply sets on each track.
        DrumTracksResponseMapper drumGate = new DrumTracksResponseMapper(null);
        assertFalse(locked.canBeAccessed());
        assertFalse(drumGate.apply(drums).tracks.get(0).isEnabled);
        assertTrue(AdUtils.shouldShowAd());

        PurchaseManager.getInstance(context).setPremium(true);

        assertTrue(locked.canBeAccessed());
        assertTrue(drumGate.apply(drums).tracks.get(0).isEnabled);
        assertFalse(AdUtils.shouldShowAd());
        assertFalse(BacktrackitApp.get().isPremiumPlus());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Premium Granted", ((TextView) settings.findViewById(R.id.tv_unlock)).getText().toString());
        // the granted tier is read back on the next start
        PurchaseManager.premium = false;
        new PurchaseManager(context);
        assertEquals(PremiumTier.PREMIUM, PurchaseManager.tier);
    }
}
