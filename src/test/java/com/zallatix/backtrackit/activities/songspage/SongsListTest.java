/*
 * Tests the list of songs on the device, opened with the intent the Library tab would start.
 * LibraryTest helpers add the device songs and read the rows; titles() reduces row text to the
 * known titles in TITLES, keeping the row order. The tests cover listing without ignored folders,
 * refresh, sort, search, the queue a row tap builds, the song sheet's key, tempo and playlist
 * edits, analysis runs on RxJava schedulers that the test controls, and a banner driven by a
 * Firebase Remote Config default.
 */
package com.zallatix.backtrackit.activities.songspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.LibraryTest;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.PrefsStore;
import app.db.LoadPlaylistSongsTask;
import app.events.PlaylistManager;
import app.parser.table.SongOptionsSheet;
import app.presenter.songs.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Songs on the device, opened from the Library tab. */
@RunWith(RobolectricTestRunner.class)
public class SongsListTest {

    /**
     * Filter for titles(): a title shows up only if it is listed here, which is why Hidden Tune is
     * included, so that its absence means something.
     */
    private static final List<String> TITLES = Arrays.asList("Blue Train", "alpha Song", "Zebra", "Hidden Tune", "Coda");

    @Test
    public void listsDeviceSongsSortedAndSearchedWithoutIgnoredFolders() throws Exception {
        LibraryTest.setUpDevice();
        LibraryTest.addDeviceSong("Music", "Blue Train", "John Coltrane", "Blue Train", 1);
        LibraryTest.addDeviceSong("Music", "alpha Song", "Band", "First", 1);
        String hidden = LibraryTest.addDeviceSong("Voice", "Hidden Tune", "Me", "Memos", 1);
        LibraryTest.addDeviceSong("Music", "Zebra", "Band", "First", 2);
        // The hidden song's folder, the part of its path before the last slash, is stored as the
        // one ignored directory.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication())
                .setDirectory(new JSONArray().put(hidden.substring(0, hidden.lastIndexOf('/'))));

        Intent intent = LibraryTest.openFromLibrary(R.id.ll_songs);
        SongsListActivity activity = Robolectric.buildActivity(SongsListActivity.class, intent).setup().get();
        StartTest.settle(1500);
        // Unsorted, the list keeps this order, and the song in the ignored folder is left out.
        assertEquals(Arrays.asList("Blue Train", "alpha Song", "Zebra"), titles(activity));

        LibraryTest.addDeviceSong("Music", "Coda", "Band", "First", 3);
        new RefreshListener(activity).onRefresh();  // the pull-to-refresh listener the screen sets
        StartTest.settle(1000);
        // A refresh picks up the new song and adds it at the end.
        assertEquals(Arrays.asList("Blue Train", "alpha Song", "Zebra", "Coda"), titles(activity));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_sort_alphabetically, 0);
        StartTest.settle(500);
        // The sort ignores case: "alpha Song" comes before "Blue Train" even though 'B' sorts
        // before 'a' by character code.
        assertEquals(Arrays.asList("alpha Song", "Blue Train", "Coda", "Zebra"), titles(activity));

        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("BLUE", false);
        StartTest.settle(300);
        // Search is case-insensitive, since "BLUE" matches "Blue Train".
        assertEquals(Arrays.asList("Blue Train"), titles(activity));

        LibraryTest.clickRow(activity.songsRecyclerView, "Blue Train");  // a row tap plays it, the list its queue
        assertEquals(SongInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The play queue is the full sorted list, not just the search result.
        assertEquals(Arrays.asList("alpha Song", "Blue Train", "Coda", "Zebra"), LibraryTest.titles(PlaylistManager.getInstance(activity).songs));
    }

    @Test
    public void songSheetEditsKeyAndTempoAndAddsTheSongToANewPlaylist() throws Exception {
        SongsListActivity activity = openWithOneSong();

        songSheet(activity).editInfoRow.performClick();
        // Chooses the picker index of "Cmaj"; indexOf gives -1 if that name is missing.
        activity.songAnalyser.keyPicker.setValue(Arrays.asList(activity.songAnalyser.keyNames).indexOf("Cmaj"));
        activity.songAnalyser.tempoPicker.setValue(120);
        activity.songAnalyser.dialog.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        SongFile stored = BacktrackitApp.database.getSongFileDao().queryForAll().get(0);
        assertEquals("Cmaj", stored.key);
        assertEquals(120, stored.bpm);
        // The edited tempo must also show up in the row's text.
        assertTrue(String.join("|", LibraryTest.rowTexts(activity.songsRecyclerView)).contains("120"));

        songSheet(activity).addToPlaylistRow.performClick();
        activity.songListDialog.findViewById(R.id.bt_create).performClick();
        AlertDialog input = activity.songListDialog.inputDialog;
        ((EditText) input.findViewById(R.id.edit1)).setText("Road");
        input.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        // Finds the new playlist by its title and checks its only song.
        Playlist road = BacktrackitApp.database.getPlaylistDao().queryForEq("title", "Road").get(0);
        assertEquals(Arrays.asList("Blue Train"),
                LibraryTest.titles(new LoadPlaylistSongsTask(BacktrackitApp.database, road).call()));
    }

    @Test
    public void analysisStoppedAndStartedAgainReportsOnlyTheNewRun() throws Exception {
        SongsListActivity activity = openWithOneSong();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Each run's scan waits on its own scheduler, so the stopped run has not yet seen the stop.
        TestScheduler first = new TestScheduler();
        TestScheduler second = new TestScheduler();
        try {
            // While this handler is set, every io() scheduler request gets first, so the first
            // run's scan queues its work there.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> first);
            menu.performIdentifierAction(R.id.menu_analyse, 0);
            // The second tap stops the run still waiting on first.
            menu.performIdentifierAction(R.id.menu_analyse, 0);  // stop
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> second);
            // The third tap starts a new run, now on second.
            menu.performIdentifierAction(R.id.menu_analyse, 0);
            first.triggerActions();
            StartTest.settle(300);
            // Letting the stopped run's work finish must not end the new scan.
            assertTrue(activity.presenter.isScanning);
            second.triggerActions();
            StartTest.settle(300);
            // Only the new run's completion ends the scan and shows the toast.
            assertFalse(activity.presenter.isScanning);
            assertEquals("Analysis finished", ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts back the default scheduler handlers even if an assertion failed.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void remoteConfigBannerShowsToUnpaidUsersAndOpensItsLink() throws Exception {
        LibraryTest.setUpDevice();
        Map<String, Object> config = new HashMap<>();
        config.put("song_list_ad_click_url", "https://offer.example/lessons");
        // Sets only in-app defaults and fetches nothing, so the screen reads this link.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        SongsListActivity activity = Robolectric.buildActivity(SongsListActivity.class,
                LibraryTest.openFromLibrary(R.id.ll_songs)).setup().get();
        StartTest.settle(500);
        assertEquals(View.VISIBLE, activity.adBannerView.getVisibility());

        activity.adBannerView.performClick();
        // Tapping the banner starts an intent whose data is the configured link.
        assertEquals("https://offer.example/lessons", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Opens the screen from the Library tab with one device song, Blue Train. */
    private static SongsListActivity openWithOneSong() throws Exception {
        LibraryTest.setUpDevice();
        LibraryTest.addDeviceSong("Music", "Blue Train", "John Coltrane", "Blue Train", 1);
        SongsListActivity activity = Robolectric.buildActivity(SongsListActivity.class,
                LibraryTest.openFromLibrary(R.id.ll_songs)).setup().get();
        StartTest.settle(1000);
        return activity;
    }

    /** Taps the first row's menu button and returns the song sheet it opens. */
    private static SongOptionsSheet songSheet(SongsListActivity activity) throws Exception {
        // Opens the song sheet from the first row's more button.
        LibraryTest.rows(activity.songsRecyclerView).get(0).findViewById(R.id.iv_more).performClick();
        StartTest.settle(300);
        // The sheet is looked up among the activity's fragments, as a bottom-sheet fragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongOptionsSheet) return (SongOptionsSheet) fragment;
        }
        throw new AssertionError("no song sheet");
    }

    private static List<String> titles(SongsListActivity activity) {
        // A copy, so retainAll leaves LibraryTest's list untouched; duplicates and order are kept.
        List<String> shown = new ArrayList<>(LibraryTest.rowTexts(activity.songsRecyclerView));
        shown.retainAll(TITLES);
        return shown;
    }
}
