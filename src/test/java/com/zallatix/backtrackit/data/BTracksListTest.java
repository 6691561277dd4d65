/*
 * Opens the key page for "Emaj", clicks its promo label, and builds the activity that click
 * started to check the backing-track list it loads. The list fills asynchronously, so the test
 * waits until the activity's adapter exists, then reads each item's title and key. Both
 * controllers are in try-with-resources, so the activities are closed even when an assertion
 * fails.
 */
package com.zallatix.backtrackit.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.SelectedKeyActivity;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.holder.StringFilter;

/**
 * The backing tracks of a key, as a song's key page opens them: only the tracks in that
 * key, major and minor told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class BTracksListTest extends ServerTest {

    @Test
    public void aKeyListsOnlyTheTracksInThatKey() throws Exception {
        Intent keyPage = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectedKeyActivity.class).putExtra("key", "Emaj");
        try (ActivityController<SelectedKeyActivity> keyController = Robolectric.buildActivity(SelectedKeyActivity.class, keyPage).setup()) {
            keyController.get().findViewById(R.id.tv_promo).performClick();
            // The click only records the start request; its intent, with whatever extras the key
            // page added, opens the list.
            Intent list = shadowOf(keyController.get()).getNextStartedActivity();
            try (ActivityController<BTracksListActivity> controller = Robolectric.buildActivity(BTracksListActivity.class, list).setup()) {
                // Polls for up to 10 seconds, because the adapter stays null until the list's data
                // has arrived.
                StartTest.settleUntil(() -> controller.get().adapter != null, 10000);
                // A TreeSet sorts and drops duplicates, so the comparison ignores the adapter's
                // order and counts a repeated track once.
                Set<String> titles = new TreeSet<>();
                for (StringFilter item : controller.get().adapter.items) {
                    // Title and key are joined so that a track of the same name in another key
                    // would show up as a separate, wrong entry.
                    titles.add(((BackingTrack) item).getTitle() + " " + ((BackingTrack) item).key);
                }
                assertEquals(Set.of("Hard Rock Jam Emaj", "Southern Rock Boogie Emaj", "Texas Shuffle Emaj"), titles);
            }
        }
    }
}
