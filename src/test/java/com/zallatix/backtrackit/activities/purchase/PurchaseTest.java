/*
 * Opens the premium page the way settings does, through the intent the premium row starts, then
 * checks the offers and what an upgrade tap leaves behind. With no billing service present, the
 * page must hide its loading bar, show the offers, answer the upgrade tap with a toast, and keep
 * both the app's paid state and PurchaseManager's tier at free.
 */
package com.zallatix.backtrackit.activities.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.billing.PurchaseManager;
import app.music.items.PremiumTier;

/**
 * The premium purchase page, opened from the settings' premium row. The store can't be
 * had: the billing library finds no service, so the offers come without prices and an upgrade
 * attempt leaves the user on free.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void offersAreShownAndAnUpgradeAttemptLeavesTheUserFree() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_premium).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The settings screen records where the page was opened from in the from extra.
        assertEquals("Settings", intent.getStringExtra("from"));

        // The very intent settings started is reused, so the page sees the same extras.
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        // Half a second for the billing connection attempt to end and the loading bar to hide.
        StartTest.settle(500);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.purchases_container).getVisibility());
        assertEquals("Close", ((TextView) page.findViewById(R.id.bottom_close_button)).getText().toString());

        page.findViewById(R.id.premium_offer_container).findViewById(R.id.upgradeButton).performClick();
        StartTest.settle(100);
        // The toast text is matched in full, including its line breaks.
        assertEquals("Upgrading is unavailable due to a Google billing issue.\n\nContinue to use Backtrackit as a free user.",
                ShadowToast.getTextOfLatestToast());
        // Both the app-level check and the static tier must stay free after the failed attempt.
        assertFalse(BacktrackitApp.get().isPaidUser());
        assertEquals(PremiumTier.FREE, PurchaseManager.tier);
    }
}
