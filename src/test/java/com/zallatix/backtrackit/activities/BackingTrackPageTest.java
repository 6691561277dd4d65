/*
 * Exercises the backing-track page end to end under Robolectric, always reaching it the way a user
 * would. Each test first opens MainActivity, finds the "Rock Backing Tracks" row on Home and
 * clicks one item to capture the intent that would start the page. It then builds
 * BackingTrackPageActivity from that intent, clicks menu items or page rows, and checks what
 * follows: the started activity or service intents, EventBus events, the file written under the
 * app's files directory, the preview MediaPlayer's shadow state and database rows.
 * StartTest.settle and settleUntil give the background work time to finish between steps.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.db.LoadPlaylistSongsTask;
import app.download.DownloadStatus;
import app.home.HomeFragment;
import app.listeners.AbstractPlayerActivity;
import app.ui.ChordsAdapter;
import app.ui.HomepageAdapter;
import app.ui.holder.ExportViewHolder;
import app.ui.holder.OptionsGridViewHolder;
import app.ui.holder.PreviewViewHolder;

/**
 * The backing-track page as Home opens it: download through DownloadService, the four synced
 * screens of the downloaded track, the streamed preview, add to playlist, the favourite kept in the
 * database, and a locked track that the rewarded ad (never paid by the stand-in) does not unlock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackingTrackPageTest extends ServerTest {

    /** Records the DownloadStatus events that the service posts. */
    public static class Events {
        /**
         * Keeps events in arrival order, each as "code:message", for example "10:" followed by the
         * track ID, so one list comparison checks both the codes and their order.
         */
        public final List<String> seen = new ArrayList<>();

        /**
         * EventBus delivers only to registered instances, so an Events object sees nothing until a
         * test registers it.
         */
        @Subscribe
        public void on(DownloadStatus status) {
            seen.add(status.code + ":" + status.message);
        }
    }

    /** The intent with which Home's "Rock Backing Tracks" row opens the track at position. */
    private static Intent pageFromHome(int position) throws Exception {
        // The MainActivity controller is closed when the try block ends, but the captured intent
        // stays usable by the caller.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Home is the pager's page 0; getExistingFragment returns the fragment setup() already
            // created instead of making a new one.
            HomeFragment home = (HomeFragment) controller.get().pagerAdapter.getExistingFragment(0);
            // Waits up to 15 s for the adapter and more than two laid-out rows, then a further 500
            // ms so the nested row lists can bind their items.
            StartTest.settleUntil(() -> home.adapter != null && home.recyclerView.getChildCount() > 2, 15000);
            StartTest.settle(500);
            // Only attached children are scanned, so the Rock row must be laid out within the
            // 360x640 dp screen that the class configures.
            for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder h = home.recyclerView.getChildViewHolder(home.recyclerView.getChildAt(i));
                if (h instanceof HomepageAdapter.SectionViewHolder
                        && "Rock Backing Tracks".equals(((HomepageAdapter.SectionViewHolder) h).title.getText().toString())) {
                    ((HomepageAdapter.SectionViewHolder) h).recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
                    // Takes the intent that the item click queued on the shadow, without starting
                    // the page.
                    return shadowOf(controller.get()).getNextStartedActivity();
                }
            }
            // Reached when no visible section carries exactly that title.
            throw new AssertionError("no Rock row");
        }
    }

    @Test
    public void downloadReachesTheFileWithItsEvents() throws Exception {
        // Position 0 of the Rock row is the downloadable track "Southern Rock Boogie"; before any
        // download, the menu offers Download and hides Play.
        Intent intent = pageFromHome(0);
        Events events = new Events();
        // Registered before the menu click so that neither of the service's two events is missed.
        EventBus.getDefault().register(events);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            assertEquals("Southern Rock Boogie", page.titleText.getText().toString());
            assertEquals("Download", page.downloadMenuItem.getTitle().toString());
            assertFalse(page.playMenuItem.isVisible());

            // The click only queues a service intent; Robolectric does not run services on its
            // own, so the next lines build and start DownloadService by hand.
            shadowOf(page).clickMenuItem(R.id.menu_download);
            Application app = RuntimeEnvironment.getApplication();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            // Creates the service and delivers the captured intent with flags 0 and start ID 1.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            // Waits for two events, then briefly for the page to react to the last one.
            StartTest.settleUntil(() -> events.seen.size() >= 2, 15000);
            StartTest.settle(300);

            String id = page.backingTrack.trackID;
            // Exactly two events, code 10 and then code 11, each carrying the track ID as its
            // message; any extra event or a swapped order fails.
            assertEquals(List.of("10:" + id, "11:" + id), events.seen);
            File file = new File(page.getFilesDir(), id);
            // The stored file's length must match the track's declared length, so a partly written
            // file fails here.
            assertEquals(page.backingTrack.getFileLength(), file.length());
            assertEquals(page.getString(R.string.remove_from_download), page.downloadMenuItem.getTitle().toString());
            assertTrue(page.playMenuItem.isVisible());

            // Export is for Premium Plus only: an unpaid user is sent to the purchase page.
            row(page, ExportViewHolder.class).exportView.performClick();
            // The "from" extra names the button that sent the user to the purchase page.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Export Button", next.getStringExtra("from"));
        } finally {
            // Unregistering in finally stops this listener from collecting events in later tests,
            // even if an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** Downloads the page's track as the Download menu does, running the service it starts. */
    private static void download(BackingTrackPageActivity page) throws Exception {
        // Same sequence as the download test, but without events: start the service the menu
        // queued and run it.
        shadowOf(page).clickMenuItem(R.id.menu_download);
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // Done when the file is on disk and DownloadService.currentDownloadId is empty again,
        // meaning the service has left that download.
        StartTest.settleUntil(() -> page.backingTrack.isBackingTrackDownloaded(page.getFilesDir()) && DownloadService.currentDownloadId.isEmpty(), 15000);
        StartTest.settle(300);
    }

    /** The page row of the given holder type, scrolled into view. */
    private static <T extends RecyclerView.ViewHolder> T row(BackingTrackPageActivity page, Class<T> type) throws Exception {
        // Scrolls to each position in turn so its holder gets bound;
        // findViewHolderForAdapterPosition gives null for positions not laid out, and
        // isInstance(null) is false, so those are skipped. The first holder of the requested type
        // wins.
        for (int i = 0; i < page.trackAdapter.getItemCount(); i++) {
            page.recyclerView.scrollToPosition(i);
            StartTest.settle(100);
            RecyclerView.ViewHolder h = page.recyclerView.findViewHolderForAdapterPosition(i);
            if (type.isInstance(h)) {
                return type.cast(h);
            }
        }
        // Thrown after every adapter position has been tried without a match.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFourLiveNotesOptionsOpenTheSyncedScreensOfTheDownloadedTrack() throws Exception {
        Intent intent = pageFromHome(0);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            // The synced screens need the local file, so the track is downloaded first.
            download(page);
            StartTest.show("backing-track-page", page.getWindow().getDecorView());
            OptionsGridViewHolder options = row(page, OptionsGridViewHolder.class);
            // The two arrays are matched by index: option i must open screens[i].
            View[] buttons = {options.option1Layout, options.option2Layout, options.option3Layout, options.option4Layout};
            String[] screens = {"GuitarScaleSyncedActivity", "GuitarChordsSyncedActivity", "PianoScaleSyncedActivity", "PianoChordsSyncedActivity"};
            for (int i = 0; i < 4; i++) {
                buttons[i].performClick();
                Intent next = shadowOf(page).getNextStartedActivity();
                assertEquals("com.zallatix.backtrackit.activities." + screens[i], next.getComponent().getClassName());
                BackingTrack track = next.getParcelableExtra("backingtrack");
                // The parcelled track's path points at the downloaded file in the files directory,
                // not at a remote link.
                assertEquals(new File(page.getFilesDir(), track.trackID).getAbsolutePath(), track.getPath());
                // An unchecked cast, which is why the method suppresses that warning; the class
                // comes from the started intent's component name.
                Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) Class.forName(next.getComponent().getClassName());
                try (ActivityController<? extends android.app.Activity> synced = Robolectric.buildActivity(screen, next).setup()) {
                    StartTest.settle(1500);
                    // Each screen highlights the chord that the playing position gives: at the start, the track's first (E, B, C#m, A).
                    AbstractPlayerActivity player = (AbstractPlayerActivity) synced.get();
                    // Position divided by 1000 gives whole seconds, so anything under one second
                    // counts as the start.
                    assertEquals(0, player.audioManager.getPosition() / 1000);
                    RecyclerView.ViewHolder chord = player.chordsRecycler.findViewHolderForAdapterPosition(player.chordsAdapter.selectedPosition);
                    // The screen name is the assertion message, so a failure shows which of the
                    // four screens picked the wrong chord.
                    assertEquals(screens[i], "Emaj", ((ChordsAdapter.ChordViewHolder) chord).chordText.getText().toString());
                    StartTest.show("synced-" + i, synced.get().getWindow().getDecorView());
                }
            }
        }
    }

    @Test
    public void previewStreamsTheServersPreview() throws Exception {
        Intent intent = pageFromHome(0);
        // The preview link comes from the same "backingtrack" extra that the page reads.
        String preview = ((BackingTrack) intent.getParcelableExtra("backingtrack")).previewLink;
        // The link must lie under files/previews/ on the media server named by the
        // "backtrackit.media" system property.
        assertTrue(preview, preview.startsWith(System.getProperty("backtrackit.media") + "files/previews/"));
        // Media info of 4000 ms duration and 0 ms preparation delay lets the shadow player prepare
        // and play at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(4000, 0));
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            row(page, PreviewViewHolder.class).previewView.performClick();
            StartTest.settle(500);
            assertEquals(View.VISIBLE, page.previewPlayerView.getVisibility());
            assertEquals("Preview: Southern Rock Boogie", page.previewTitleView.getText().toString());
            assertEquals(DataSource.toDataSource(preview), shadowOf(page.mediaPlayer).getDataSource());
            assertTrue(page.mediaPlayer.isPlaying());
            // Stop must halt playback and hide the preview player bar.
            page.stopButton.performClick();
            StartTest.settle(500);
            assertFalse(page.mediaPlayer.isPlaying());
            assertEquals(View.GONE, page.previewPlayerView.getVisibility());

            // Stop also works while a preview is still preparing; a device's player throws on a call
            // that its state does not allow.
            shadowOf(page.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Same source, now with a 5000 ms preparation delay; Stop comes 500 ms after the tap,
            // inside preparation, and the 6000 ms settle runs past when preparation would end, so
            // a late start would show up as playing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(4000, 5000));
            row(page, PreviewViewHolder.class).previewView.performClick();
            StartTest.settle(500);
            page.stopButton.performClick();
            StartTest.settle(6000);
            assertFalse(page.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void addToPlaylistStoresTheTrackInANewPlaylist() throws Exception {
        Intent intent = pageFromHome(0);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            // Add to playlist opens a chooser; its create button opens a second dialog, which then
            // becomes the latest dialog.
            shadowOf(page).clickMenuItem(R.id.menu_add_to_playlist);
            StartTest.settle(500);
            android.app.Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(R.id.bt_create).performClick();
            android.app.Dialog input = ShadowDialog.getLatestDialog();
            ((android.widget.EditText) input.findViewById(R.id.edit1)).setText("Jam");
            input.findViewById(R.id.bt_ok).performClick();
            // Waits until a song-to-playlist link row exists in the database.
            StartTest.settleUntil(() -> playlistLinks().size() > 0, 10000);
            StartTest.settle(500);

            List<SongPlaylist> links = playlistLinks();
            // Exactly one link: the track was stored once, in the one new playlist.
            assertEquals(1, links.size());
            // Reloads the linked playlist from the database before its title is read.
            BacktrackitApp.database.getPlaylistDao().refresh(links.get(0).playlist);
            assertEquals("Jam", links.get(0).playlist.title);
            // The playlist screen's loader reads it back as the backing track.
            List<SongFile> songs = new LoadPlaylistSongsTask(BacktrackitApp.database, links.get(0).playlist).call();
            assertEquals(1, songs.size());
            assertEquals("Southern Rock Boogie", songs.get(0).getTitle());
            // Leaving without a preview still frees the preview player.
            shadowOf(page.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Ending the lifecycle must release the preview player even though none was started,
            // and must do so without a call that the ASSERT behaviour would reject; the page then
            // clears its mediaPlayer field.
            controller.pause().stop().destroy();
            assertNull(page.mediaPlayer);
        }
    }

    private static List<SongPlaylist> playlistLinks() {
        try {
            // Reads every song-to-playlist link row.
            return BacktrackitApp.database.getSongPlaylistDao().queryForAll();
        } catch (java.sql.SQLException e) {
            // Wrapped as an unchecked exception so callers need not declare the checked
            // SQLException.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void favouriteStaysAfterTheScreenIsOpenedAgain() throws Exception {
        Intent intent = pageFromHome(0);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            StartTest.settle(1000);
            assertEquals("Add to favorites", controller.get().favoriteMenuItem.getTitle().toString());
            shadowOf(controller.get()).clickMenuItem(R.id.menu_add_to_favorite);
            // The first screen closes only after the database reports the track as a favourite.
            StartTest.settleUntil(() -> BacktrackitApp.database.isTrackFavorite(controller.get().backingTrack), 10000);
        }
        // Built from the same intent, captured before the favourite was added, so the flag can
        // only come back from the database.
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            StartTest.settleUntil(() -> controller.get().backingTrack.isFavorite, 10000);
            assertEquals("Remove from favorites", controller.get().favoriteMenuItem.getTitle().toString());
        }
        // The Library's favourites list shows it too.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Opens the Library tab, whose favourite-tracks entry starts the list screen.
            controller.get().findViewById(R.id.nav_library).performClick();
            StartTest.settle(500);
            controller.get().findViewById(R.id.ll_favourite_tracks).performClick();
            Intent favourites = shadowOf(controller.get()).getNextStartedActivity();
            try (ActivityController<BTracksListActivity> list = Robolectric.buildActivity(BTracksListActivity.class, favourites).setup()) {
                StartTest.settleUntil(() -> list.get().adapter != null, 10000);
                // Exactly one favourite: the track added above.
                assertEquals(1, list.get().adapter.items.size());
                assertEquals("Southern Rock Boogie", ((BackingTrack) list.get().adapter.items.get(0)).getTitle());
            }
        }
    }

    @Test
    public void aLockedTrackIsNotUnlockedByTheAdThatNeverComesAndLeadsToThePurchasePage() throws Exception {
        // Position 1 of the Rock row is the locked track "Seventies Groove", which offers no
        // Download.
        Intent intent = pageFromHome(1);
        try (ActivityController<BackingTrackPageActivity> controller = Robolectric.buildActivity(BackingTrackPageActivity.class, intent).setup()) {
            BackingTrackPageActivity page = controller.get();
            StartTest.settle(1000);
            assertEquals("Seventies Groove", page.titleText.getText().toString());
            assertFalse(page.downloadMenuItem.isVisible());

            PreviewViewHolder buttons = row(page, PreviewViewHolder.class);
            assertEquals(View.VISIBLE, buttons.unlockView.getVisibility());
            buttons.unlockView.performClick();
            // The unlock button opens the ad dialog at once, before any ad loads.
            assertTrue(page.adDialog.isShowing());
            page.adDialog.findViewById(R.id.bt_watch).performClick();
            StartTest.settle(500);
            // When the ad cannot load, the watch button's text changes to the failure message, and
            // the track stays inaccessible.
            assertEquals("Sorry, Ad couldn't be loaded.", ((android.widget.TextView) page.adDialog.findViewById(R.id.bt_watch)).getText().toString());
            assertFalse(page.backingTrack.canBeAccessed());

            page.adDialog.dismiss();
            // Any of the options on a locked track leads to the purchase page instead of a synced
            // screen.
            row(page, OptionsGridViewHolder.class).option1Layout.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
