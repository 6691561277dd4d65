/*
 * Checks MainActivity's launch and tab rules under Robolectric, with ServerTest as the base class.
 * Each test builds the activity inside try-with-resources, so the controller is closed when the
 * test ends. Tests tap views directly and replay system responses by calling
 * onRequestPermissionsResult or receiveResult themselves, because Robolectric only records
 * permission requests and started activities. Purchase-page timing is driven by editing the
 * firstLaunchTimestamp preference between launches.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.PrefsStore;

/**
 * MainActivity's rules: the purchase page once, two weeks after the first launch; the
 * library's media permission, granted or refused for good; the Explore result back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * Each call is a fresh launch. It drains every activity the launch started and returns the
     * first purchase-page intent, or null if there was none.
     */
    private static Intent launchAndCollectPurchasePage() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            StartTest.settle(2500);
            Intent started;
            while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                if (PurchaseActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            return null;
        }
    }

    @Test
    public void purchasePageOpensOnceTwoWeeksAfterTheFirstLaunch() throws Exception {
        // A first launch must not open the purchase page.
        assertNull(launchAndCollectPurchasePage());
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // Backdating the first launch by 15 days (15 × 24 × 3600 × 1000 = 1,296,000,000 ms) puts
        // it past the two-week mark before the next launch reads it.
        prefs.prefs.edit().putLong("firstLaunchTimestamp", System.currentTimeMillis() - 15L * 24 * 3600 * 1000).apply();
        Intent page = launchAndCollectPurchasePage();
        assertEquals("App Launch After Two Weeks", page.getStringExtra("from"));
        // A third launch must not show the page again, so it appears only once.
        assertNull(launchAndCollectPurchasePage());
    }

    @Test
    public void songsNeedTheMediaPermission() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            StartTest.settle(1000);
            activity.findViewById(R.id.nav_library).performClick();
            StartTest.settle(500);
            activity.findViewById(R.id.ll_songs).performClick();
            String asked = Manifest.permission.READ_MEDIA_AUDIO;
            // Tapping Songs without the permission requests it with request code 123.
            assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(asked));

            // Granted: the songs screen opens for its result.
            activity.onRequestPermissionsResult(123, new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
            // The songs screen is not launched; its intent is only recorded, with request code
            // 2354.
            org.robolectric.shadows.ShadowActivity.IntentForResult songs = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SongsListActivity.class.getName(), songs.intent.getComponent().getClassName());
            assertEquals(2354, songs.requestCode);

            // Refused for good: a dialog leads to the app's settings.
            activity.onRequestPermissionsResult(123, new String[]{asked}, new int[]{PackageManager.PERMISSION_DENIED});
            AlertDialog dialog = activity.permissionDialog;
            assertTrue(dialog.isShowing());
            assertEquals("Permission needed", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
            // OK on the dialog opens this app's details page in the system settings.
            dialog.findViewById(R.id.bt_ok).performClick();
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        }
    }

    @Test
    public void floatingFretsAskForTheOverlayPermissionFirst() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            activity.findViewById(R.id.nav_music_tools).performClick();
            StartTest.settle(500);
            activity.findViewById(R.id.view_floating_frets).performClick();
            // Without the overlay permission, the tap only shows overlayDialog, and no service is
            // started.
            assertTrue(activity.overlayDialog.isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // OK opens the overlay settings for a result with request code 318 and dismisses the
            // dialog.
            activity.overlayDialog.findViewById(R.id.bt_ok).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
            assertEquals(318, settings.requestCode);
            assertFalse(activity.overlayDialog.isShowing());
        }
    }

    @Test
    public void exploreInTheEmptyFavouritesLeadsBackToTheHomeTab() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            activity.findViewById(R.id.nav_library).performClick();
            StartTest.settle(500);
            // The Library tab is page 2 of the pager, and Home is page 0.
            assertEquals(2, activity.viewPager.getCurrentItem());
            activity.findViewById(R.id.ll_favourite_tracks).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult favourites = shadowOf(activity).getNextStartedActivityForResult();
            try (ActivityController<BTracksListActivity> list = Robolectric.buildActivity(BTracksListActivity.class, favourites.intent).setup()) {
                StartTest.settle(1000);
                // No favourites are stored, so the list shows its empty message.
                assertEquals(list.get().getString(R.string.no_btracks_message), list.get().emptyMessageView.getText().toString());
                list.get().exploreButton.performClick();
                // Explore finishes the list; its result code is then fed back to MainActivity by
                // hand.
                assertTrue(list.get().isFinishing());
                shadowOf(activity).receiveResult(favourites.intent, shadowOf(list.get()).getResultCode(), null);
            }
            // That result moves both the pager and the bottom navigation back to Home.
            assertEquals(0, activity.viewPager.getCurrentItem());
            assertEquals(R.id.nav_home, activity.bottomNav.getSelectedItemId());
        }
    }
}
