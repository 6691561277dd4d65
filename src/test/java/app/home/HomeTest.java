/*
 * Starts MainActivity under Robolectric against the server from ServerTest and checks what the
 * Home tab's feed shows. launchHome sets up the activity and waits for the feed rows, and texts
 * collects every visible string under a view. The tests cover the first load and the defaults it
 * stores, and switching the instrument from the toolbar menu. They also cover a second launch that
 * must use cached responses once the repository points at a closed port. The last test follows
 * clicks from a genre row to the sub-genre and track-list screens, each built from the intent the
 * click started.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.subgenres.SubGenresActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.billing.PrefsStore;
import app.cache.ApiService;
import app.cache.ResponseCache;
import app.ui.HomepageAdapter;
import app.ui.holder.StringFilter;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Home tab: the catalogue from the stand-in server, the cache when the server can't be
 * reached, the default values, the chosen instrument, and a genre opening its sub-genres or its tracks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends ServerTest {

    /**
     * Takes pager fragment 0 as the Home tab, waits up to 15 s for an adapter and more than two
     * laid-out rows, then settles another 500 ms before returning; the test fails if the feed
     * never fills.
     */
    private static HomeFragment launchHome(ActivityController<MainActivity> controller) throws Exception {
        controller.setup();
        HomeFragment home = (HomeFragment) controller.get().pagerAdapter.getExistingFragment(0);
        StartTest.settleUntil(() -> home.adapter != null && home.recyclerView.getChildCount() > 2, 15000);
        StartTest.settle(500);
        return home;
    }

    private static Set<String> texts(View root) {
        // LinkedHashSet drops duplicates but keeps screen order, which makes failure messages
        // readable.
        Set<String> texts = new LinkedHashSet<>();
        StartTest.collectTexts(root, texts);
        return texts;
    }

    /** The section row of the feed whose title is the given one. */
    private static HomepageAdapter.SectionViewHolder section(HomeFragment home, String title) {
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder h = home.recyclerView.getChildViewHolder(home.recyclerView.getChildAt(i));
            if (h instanceof HomepageAdapter.SectionViewHolder
                    && title.equals(((HomepageAdapter.SectionViewHolder) h).title.getText().toString())) {
                return (HomepageAdapter.SectionViewHolder) h;
            }
        }
        // Only rows currently attached to the RecyclerView are searched, so a section scrolled out
        // of view is reported as missing.
        throw new AssertionError("no section " + title);
    }

    @Test
    public void feedShowsTheServerSectionsAndStoresTheDefaults() throws Exception {
        // try-with-resources closes the controller, tearing the activity down before the next test
        // starts.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            HomeFragment home = launchHome(controller);
            Set<String> shown = texts(home.recyclerView);
            // The failure message lists everything shown, so a missing title is easy to spot.
            assertTrue(shown.toString(), shown.contains("Power Metal Gallop"));
            assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Genres", "ROCK", "BLUES", "Rock Backing Tracks")));
            assertEquals(View.GONE, home.messageView.getVisibility());
            PrefsStore prefs = PrefsStore.getInstance(home.getContext());
            // The banner text arrives asynchronously; an empty string means it hasn't been stored
            // yet.
            StartTest.settleUntil(() -> !prefs.getLibraryBannerText().isEmpty(), 10000);
            assertEquals("Play along with backing tracks", prefs.getLibraryBannerText());
            // The 0 fallbacks in these reads would fail the asserts, so passing proves the values
            // were stored.
            assertEquals(600, prefs.prefs.getInt("delayBetweenInterstitial", 0));
            assertEquals(2, prefs.prefs.getInt("numNativeAds", 0));
        }
    }

    @Test
    public void feedFollowsTheChosenInstrument() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            HomeFragment home = launchHome(controller);
            assertTrue(texts(home.recyclerView).contains("Power Metal Gallop"));
            // Fires the piano menu item as if it were tapped, which reloads the feed for that
            // instrument.
            home.toolbar.getMenu().performIdentifierAction(com.zallatix.backtrackit.R.id.menu_piano, 0);
            StartTest.settleUntil(() -> texts(home.recyclerView).contains("Pop Ballad"), 10000);
            assertEquals("Pianist", home.toolbar.getTitle().toString());
            // The piano choice is stored as instrument number 3.
            assertEquals(3, PrefsStore.getInstance(home.getContext()).getUserInstrument());
            // The featured banner now starts with a track that leaves the piano part out.
            Set<String> shown = texts(home.recyclerView);
            assertTrue(shown.toString(), shown.contains("Pop Ballad"));
            assertFalse(shown.toString(), shown.contains("Power Metal Gallop"));
        }
    }

    @Test
    public void feedComesFromTheCacheWhenTheServerCantBeReached() throws Exception {
        // The first launch fills the cache from the server; its controller is closed before the
        // server is swapped out.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            launchHome(controller);
        }
        // The server goes away: the app's client now reaches a port where nothing listens.
        ApiService unreachable = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        // Reuses the existing cache DAO and Gson, so the new repository reads what the first
        // launch stored.
        BacktrackitApp.repository = new ResponseCache(unreachable, ResponseCache.cacheDao, BacktrackitApp.repository.gson);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            HomeFragment home = launchHome(controller);
            Set<String> shown = texts(home.recyclerView);
            assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Genres", "ROCK", "Rock Backing Tracks")));
            // The message view stays hidden because the cached feed is enough to fill the screen.
            assertEquals(View.GONE, home.messageView.getVisibility());
        }
    }

    @Test
    public void genresOpenTheirSubGenresOrTheirTracks() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            HomeFragment home = launchHome(controller);
            // "See all" of a genre's row lists that genre's tracks.
            section(home, "Rock Backing Tracks").setDefaultButton.performClick();
            Intent all = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(BTracksListActivity.class.getName(), all.getComponent().getClassName());
            // The row's genre travels in the intent as a parcelled Genre, so its id must survive
            // the Parcel round trip.
            assertEquals("1", ((Genre) all.getParcelableExtra("genre")).id);

            RecyclerView genres = section(home, "Genres").recyclerView;
            // A click on position 0 of the Genres row is expected to open SubGenresActivity rather
            // than a track list.
            genres.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent sub = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SubGenresActivity.class.getName(), sub.getComponent().getClassName());

            // The captured intent starts the next screen, so that screen receives the same extras
            // the click put in.
            try (ActivityController<SubGenresActivity> subController = Robolectric.buildActivity(SubGenresActivity.class, sub).setup()) {
                SubGenresActivity page = subController.get();
                // Waits for the sub-genre list to load before its count and first item are read.
                StartTest.settleUntil(() -> page.subGenresListView.getChildCount() > 0, 10000);
                assertEquals(2, page.subGenresListView.getCount());
                assertEquals("Hard Rock", ((Genre) page.subGenresListView.getItemAtPosition(0)).name);
                page.subGenresListView.getChildAt(0).performClick();
                Intent tracks = shadowOf(page).getNextStartedActivity();
                assertEquals(BTracksListActivity.class.getName(), tracks.getComponent().getClassName());

                try (ActivityController<BTracksListActivity> listController = Robolectric.buildActivity(BTracksListActivity.class, tracks).setup()) {
                    StartTest.settleUntil(() -> listController.get().adapter != null, 10000);
                    Set<String> titles = new LinkedHashSet<>();
                    // Adapter items are held as StringFilter, so each is cast back to BackingTrack
                    // to read its title; comparing Sets makes the check ignore order.
                    for (StringFilter item : listController.get().adapter.items) {
                        titles.add(((BackingTrack) item).getTitle());
                    }
                    assertEquals(Set.of("Hard Rock Jam", "Arena Rock Anthem", "Power Chord Drive"), titles);
                }
            }
        }
    }
}
