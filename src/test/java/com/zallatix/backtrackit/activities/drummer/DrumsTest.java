/*
 * Walks the interactive drums flow end to end: the genre grid, a genre's track list, locked and
 * free tracks, a pack download, the drummer screen's state list and queue, and deleting a track's
 * unpacked folder. Views are found by their shown text with find, then walked up to a clickable
 * ancestor with clickable or to a list row with row. open builds and sets up a screen, then waits
 * for its server data before the test uses it. The test runs on a 1000dp tall screen, and find
 * only sees views that are shown.
 */
package com.zallatix.backtrackit.activities.drummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.drummer.tempo.DrumTrackBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interactive drums: the genres and each genre's tracks from the stand-in server, and a downloaded
 * drum pack whose states play back to back in the order the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DrumsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The shown TextView with this text under root, or null. */
    static TextView find(View root, String text) {
        // Hidden subtrees are skipped whole, so text that is set but not shown is never found.
        if (!root.isShown()) {
            return null;
        }
        // An exact, case-sensitive match on the whole text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Searches depth-first in child order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest ancestor (or the view) that takes clicks. */
    static View clickable(View view) {
        // Climbs parents until one takes clicks or long clicks, so the view passed in must sit
        // under something clickable.
        while (!view.isClickable() && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that shows this text. */
    static View row(View list, String text) {
        View view = find(list, text);
        // Climbs from the matched text to the direct child of list, which is the row; if the text
        // is not under list, find returns null and this throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Builds and sets up the activity, then waits wait ms for background loading before handing it
     * back.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent, long wait) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartTest.settle(wait);
        return activity;
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void genreTracksComeFromTheServerAndAPackPlaysItsStatesInListOrder() throws Exception {
        InteractiveDrumsActivity genres = open(InteractiveDrumsActivity.class, new Intent(app, InteractiveDrumsActivity.class), 2000);
        View root = genres.getWindow().getDecorView();
        // The tap opens Rock's tracks; that intent is kept in next and opened only after Funk's.
        clickable(find(root, "Rock Drums")).performClick();
        Intent next = shadowOf(genres).getNextStartedActivity();
        assertEquals(InteractiveDrumTracksListActivity.class.getName(), next.getComponent().getClassName());
        // Each genre is a grid cell of its own and opens its own tracks.
        clickable(find(root, "Funk Drums")).performClick();
        // Funk's intent is next on the queue, since Rock's has already been taken.
        InteractiveDrumTracksListActivity funk = open(InteractiveDrumTracksListActivity.class, shadowOf(genres).getNextStartedActivity(), 2000);
        assertNotNull(find(funk.tracksRecyclerView, "Funk Pocket"));

        InteractiveDrumTracksListActivity list = open(InteractiveDrumTracksListActivity.class, next, 2000);
        View rows = list.tracksRecyclerView;
        assertNotNull(find(rows, "Rock Ballad"));
        // A Funk track must not appear in Rock's list.
        assertEquals(null, find(rows, "Funk Pocket"));
        // A locked track leads to the purchase screen.
        row(rows, "Rock Ballad").findViewById(R.id.iv_download).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The download icon of a free track that is not on the device downloads its pack.
        row(rows, "Straight Rock").findViewById(R.id.iv_download).performClick();
        // The tap started a service, which is taken from the application's queue.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Polls at least five times, then until DownloadService reports no current download, for
        // at most about ten seconds.
        for (int i = 0; i < 100 && (i < 5 || !DownloadService.currentDownloadId.isEmpty()); i++) {
            StartTest.settle(100);
        }
        StartTest.settle(500);
        // Downloaded: the same icon opens the drummer.
        row(rows, "Straight Rock").findViewById(R.id.iv_download).performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(DrummerActivity.class.getName(), next.getComponent().getClassName());

        // Three seconds for the pack's states to load into the player.
        DrummerActivity drummer = open(DrummerActivity.class, next, 3000);
        assertNotNull(find(drummer.statesRecyclerView, "Verse"));
        assertNotNull(find(drummer.statesRecyclerView, "Chorus"));
        // Two states give two queued files, in the order the list shows.
        assertEquals(Arrays.asList("0_b.wav", "1_b.wav"), playlist(drummer));
        // A copied state plays twice, its loop part first, before the next state's.
        row(drummer.statesRecyclerView, "Verse").findViewById(R.id.iv_copy).performClick();
        StartTest.settle(500);
        // After the copy the queue grows by one: 0_a comes before 0_b, and state 1 stays last.
        assertEquals(Arrays.asList("0_a.wav", "0_b.wav", "1_b.wav"), playlist(drummer));

        // Deleted from its sheet, the track loses the folder its pack was unpacked to.
        File unpacked = new File(app.getFilesDir(), drummer.track.getExtractedFolderName());
        assertTrue(unpacked.isDirectory());
        // The more button opens the track's bottom sheet as a fragment of the list screen.
        row(rows, "Straight Rock").findViewById(R.id.moreImageView).performClick();
        StartTest.settle(500);
        // The sheet is found among the list's fragments by type, and its delete view is then
        // tapped.
        for (Fragment sheet : list.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof DrumTrackBottomSheet) ((DrumTrackBottomSheet) sheet).deleteView.performClick();
        }
        // The deletion still has to be confirmed in the list's dialog before the folder goes.
        list.deleteDialog2.findViewById(R.id.bt_ok).performClick();
        assertFalse(unpacked.exists());
    }

    /** The file names the drummer's player has queued, in order. */
    static List<String> playlist(DrummerActivity drummer) {
        // Reads each child source's media item URI and keeps its last path segment, in queue
        // order.
        ConcatenatingMediaSource queue = drummer.drummerPlayer.trackSelector;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < queue.getSize(); i++) {
            names.add(queue.getMediaSource(i).getMediaItem().localConfiguration.uri.getLastPathSegment());
        }
        return names;
    }
}
