package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.download.DownloadStatus;
import app.home.HomeFragment;
import app.ui.HomepageAdapter;

/**
 * The backing-track page (issue 5) as Home opens it: download through DownloadService, the favourite
 * kept in the database, and a locked track leading to the purchase page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackingTrackPageTest extends ServerTest {

    /** Records the DownloadStatus events that the service posts. */
    public static class Events {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(DownloadStatus status) {
            seen.add(status.code + ":" + status.message);
        }
    }

    /** The intent with which Home's "Rock Backing Tracks" row opens the track at position. */
    private static Intent pageFromHome(int position) throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            StartTest.settle(3000);
            HomeFragment home = (HomeFragment) controller.get().pagerAdapter.getExistingFragment(0);
            for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder h = home.recyclerView.getChildViewHolder(home.recyclerView.getChildAt(i));
                if (h instanceof HomepageAdapter.SectionViewHolder
                        && "Rock Backing Tracks".equals(((HomepageAdapter.SectionViewHolder) h).title.getText().toString())) {
                    ((HomepageAdapter.SectionViewHolder) h).recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
                    return shadowOf(controller.get()).getNextStartedActivity();
                }
            }
            throw new AssertionError("no Rock row");
        }
    }

    @Test
    public void downloadReachesTheFileWithItsEvents() throws Exception {
        Intent intent = pageFromHome(0);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            assertEquals("Southern Rock Boogie", page.titleText.getText().toString());
            assertEquals("Download", page.downloadMenuItem.getTitle().toString());
            assertFalse(page.playMenuItem.isVisible());

            shadowOf(page).clickMenuItem(R.id.menu_download);
            Application app = RuntimeEnvironment.getApplication();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            StartTest.settle(3000);

            String id = page.backingTrack.trackID;
            assertEquals(List.of("10:" + id, "11:" + id), events.seen);
            File file = new File(page.getFilesDir(), id);
            assertEquals(page.backingTrack.getFileLength(), file.length());
            assertEquals(page.getString(R.string.remove_from_download), page.downloadMenuItem.getTitle().toString());
            assertTrue(page.playMenuItem.isVisible());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void favouriteStaysAfterTheScreenIsOpenedAgain() throws Exception {
        Intent intent = pageFromHome(0);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            StartTest.settle(1000);
            assertEquals("Add to favorites", controller.get().favoriteMenuItem.getTitle().toString());
            shadowOf(controller.get()).clickMenuItem(R.id.menu_add_to_favorite);
            StartTest.settle(500);
        }
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            StartTest.settle(1000);
            assertEquals("Remove from favorites", controller.get().favoriteMenuItem.getTitle().toString());
        }
        // The Library's favourites list shows it too.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            controller.get().findViewById(R.id.nav_library).performClick();
            StartTest.settle(500);
            controller.get().findViewById(R.id.ll_favourite_tracks).performClick();
            Intent favourites = shadowOf(controller.get()).getNextStartedActivity();
            try (ActivityController<BTracksListActivity> list = Robolectric.buildActivity(BTracksListActivity.class, favourites).setup()) {
                StartTest.settle(1000);
                assertEquals(1, list.get().adapter.items.size());
                assertEquals("Southern Rock Boogie", ((BackingTrack) list.get().adapter.items.get(0)).getTitle());
            }
        }
    }

    @Test
    public void aLockedTrackOffersNoDownloadAndLeadsToThePurchasePage() throws Exception {
        Intent intent = pageFromHome(1);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            assertFalse(page.backingTrack.canBeAccessed());
            assertFalse(page.downloadMenuItem.isVisible());
            page.onHeaderClicked();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
