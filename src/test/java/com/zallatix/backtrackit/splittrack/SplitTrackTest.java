/*
 * Robolectric tests that walk the track splitter through the user's own taps: choosing a device
 * song, splitting it into stems, playing the demo stems, buying credits and saving a stem. Each
 * test clears the app's static singletons and the service's static splitting flag before it runs,
 * then opens the splitter through openSplitter. Robolectric records started activities and
 * services rather than running them, so each test pulls the next recorded intent, builds that
 * component from it and passes results back by hand. Background work is waited for with
 * StartTest.settle, inside polling loops where timing varies. The purchase credit count kept in
 * PrefsStore is the shared state most tests check.
 */
package com.zallatix.backtrackit.splittrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.LibraryTest;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import java.io.ByteArrayOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.billing.PrefsStore;
import app.billing.PurchaseManager;
import app.billing.PurchaseUpdateListener;
import app.splittrack.DecrementSavedTracksConsumer;
import app.splittrack.ServiceLocator;
import app.splittrack.SplitTrackPlayerManager;

/**
 * Track splitter: a device song chosen on the splitter screen goes to the stand-in
 * splitter server, and the stems it sends back are saved and listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplitTrackTest extends ServerTest {

    @Before
    public void setUp() {
        // the app's singletons would otherwise keep the previous test's preferences
        PrefsStore.instance = null;
        ServiceLocator.instance = null;
        // The flag is static and outlives a test; if it were left true, the polling loop in the
        // split test would spin until its time limit.
        SplitTrackService.splitting = false;
        LibraryTest.setUpDevice();
    }

    /** Opens the splitter from the Music tools tab, as the user does. */
    static ActivityController<SplitTrackActivity> openSplitter() throws Exception {
        // setup() runs the activity through create, start and resume, and settle lets the work it
        // posted finish before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.settle(500);
        main.findViewById(R.id.nav_music_tools).performClick();
        StartTest.settle(300);
        main.findViewById(R.id.view_track_splitter).performClick();
        // The click only records the intent, so the splitter is built from that same intent, which
        // keeps any extras MainActivity put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplitTrackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplitTrackActivity.class, intent).setup();
    }

    @Test
    public void aChosenSongIsSplitAndItsStemsAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibraryTest.addDeviceSong("Music", "Summer Song", "The Band", "Album", 1);
        // The count is read before the split so the test can check that one credit is spent.
        int credits = PrefsStore.getInstance(app).getTrackSplitterCount();

        SplitTrackActivity splitter = openSplitter().get();
        // The layout is inflated through the compat view factory.
        assertTrue(splitter.findViewById(R.id.selectSongTexView) instanceof androidx.appcompat.widget.AppCompatTextView);
        // Four tracks is chosen before the song, which is why the stored result later reads
        // "4stems".
        splitter.fourTracksRadio.performClick();
        splitter.findViewById(R.id.selectSongTexView).performClick();
        // A start for a result is recorded with the intent, which receiveResult needs later to
        // route the answer back to the splitter.
        ShadowActivity.IntentForResult pick = shadowOf(splitter).getNextStartedActivityForResult();
        assertEquals(SelectSongActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the song chooser lists the device's song; a tap on its row chooses it
        SelectSongActivity chooser = Robolectric.buildActivity(SelectSongActivity.class, pick.intent).setup().get();
        StartTest.settle(1000);
        ListView songs = chooser.findViewById(R.id.listview_songs);
        assertEquals(1, songs.getAdapter().getCount());
        // With a null convertView the adapter inflates a fresh row, and clicking it runs the row's
        // own click handler.
        songs.getAdapter().getView(0, null, songs).performClick();
        assertTrue(chooser.isFinishing());
        // This stands in for the system delivering the chooser's result code and data to the
        // splitter's onActivityResult once the chooser finishes.
        shadowOf(splitter).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // the split request goes to the foreground service, which uploads the song
        Intent split = shadowOf(app).getNextStartedService();
        assertEquals(SplitTrackService.class.getName(), split.getComponent().getClassName());
        // startCommand takes flags 0 and start id 1, which runs the service's onStartCommand with
        // the split intent.
        Robolectric.buildService(SplitTrackService.class, split).create().startCommand(0, 1);
        // Up to 50 checks 100 ms apart, about 5 seconds; the loop goes on while the service still
        // reports splitting or the count is unchanged, so it ends only after the split finished
        // and a credit was taken.
        for (int i = 0; i < 50 && (SplitTrackService.splitting || PrefsStore.getInstance(app).getTrackSplitterCount() == credits); i++) {
            StartTest.settle(100);
        }
        assertEquals(credits - 1, PrefsStore.getInstance(app).getTrackSplitterCount());
        // the user is told, and the splitter screen takes up the result
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 2211 is the notification id the service posts under; its text must read as finished.
        assertEquals("Process Completed", shadowOf(notifications).getNotification(2211).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Summer Song", splitter.songTitleTextView.getText().toString());

        // the result is stored: the split tracks list (Library tab) shows it
        List<SplitTrackResult> stored = BacktrackitApp.database.getSplitTrackResultDao().queryForAll();
        assertEquals(1, stored.size());
        assertEquals("4stems", stored.get(0).stems);
        assertTrue(stored.get(0).drums, stored.get(0).drums.startsWith("http://127.0.0.1:"));
        Intent list = LibraryTest.openFromLibrary(R.id.ll_splittracks);
        SplitTracksListActivity listActivity = Robolectric.buildActivity(SplitTracksListActivity.class, list).setup().get();
        StartTest.settle(1000);
        RecyclerView rows = listActivity.findViewById(R.id.recycler_view_split_tracks);
        // The row texts are passed as the failure message, so a failure shows what the list held.
        assertTrue(LibraryTest.rowTexts(rows).toString(), LibraryTest.rowTexts(rows).contains("Summer Song"));
    }

    @Test
    public void theDemoStemsPlayAndPauseInTheMusicService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplitTrackActivity splitter = openSplitter().get();
        // The demo needs no chosen song; the click starts the music service with the START action.
        splitter.findViewById(R.id.demoTexView).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.zallatix.backtrackit.splittrack.event.START", start.getAction());
        ServiceController<SplitTrackMusicService> service = Robolectric.buildService(SplitTrackMusicService.class, start).create().startCommand(0, 1);
        SplitTrackPlayerManager players = SplitTrackPlayerManager.getInstance(app);
        // Playback starts asynchronously, so the loop waits up to about 5 seconds for the player
        // manager to report playing.
        for (int i = 0; i < 50 && !players.isPlaying(); i++) {
            StartTest.settle(100);
        }
        assertTrue(players.isPlaying());
        assertEquals("Slow Motion Dream", splitter.songTitleTextView.getText().toString());

        // assertSame checks identity with the activity's own drawable field, so the icon must be
        // that exact object.
        assertSame(splitter.pauseDrawable, splitter.playImageView.getDrawable());
        StartTest.show("split-track-demo", splitter.getWindow().getDecorView());

        // the play/pause button asks the service to pause (it pauses through its media session, which
        // Robolectric doesn't join to its controller); headphones unplugged pause it directly
        splitter.playImageView.performClick();
        assertEquals("com.zallatix.backtrackit.splittrack.event.PAUSE", shadowOf(app).getNextStartedService().getAction());
        // This is the broadcast the system sends when headphones are unplugged; the service reacts
        // by pausing.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        StartTest.settle(300);
        assertFalse(players.isPlaying());
        assertSame(splitter.playDrawable, splitter.playImageView.getDrawable());
        // Destroying the service lets it stop and release its players before the next test.
        service.destroy();
    }

    @Test
    public void creditsAreBoughtOnlyThroughAVerifiedPurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With zero credits, tapping select song opens the purchase screen instead of the song
        // chooser.
        PrefsStore.getInstance(app).setTrackSplitterCount(0);
        SplitTrackActivity splitter = openSplitter().get();
        splitter.findViewById(R.id.selectSongTexView).performClick();
        Intent buy = shadowOf(splitter).getNextStartedActivity();
        assertEquals(TrackSplitterPurchaseActivity.class.getName(), buy.getComponent().getClassName());

        // no store answers: the offer is not shown and the buy button buys nothing
        TrackSplitterPurchaseActivity shop = Robolectric.buildActivity(TrackSplitterPurchaseActivity.class, buy).setup().get();
        StartTest.settle(300);
        // The message view stays visible when no store answers.
        assertEquals(View.VISIBLE, shop.messageTextView.getVisibility());
        shop.buyTextView.performClick();
        StartTest.settle(300);
        assertEquals(0, PrefsStore.getInstance(app).getTrackSplitterCount());

        // a purchase of "200" whose signature does not verify grants nothing
        PurchaseManager manager = PurchaseManager.getInstance(app);
        // The second argument is the purchase signature; this one does not verify, so the listener
        // must reject it.
        Purchase purchase = new Purchase("{\"productId\":\"200\",\"purchaseState\":0,\"purchaseToken\":\"t200\"}", "c2ln");
        // Response code 0 is the billing library's OK, so the update is taken as a successful
        // purchase and only the signature check can stop it.
        new PurchaseUpdateListener(manager).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), List.of(purchase));
        StartTest.settle(300);
        assertEquals(0, PrefsStore.getInstance(app).getTrackSplitterCount());

        // the verified purchase (the test's own call behind the signature check) brings the credits
        manager.handlePurchase(purchase);
        assertEquals(20, PrefsStore.getInstance(app).getTrackSplitterCount());
    }

    @Test
    public void aSongOverTheRemoteConfigLimitIsRefused() throws Exception {
        String path = LibraryTest.addDeviceSong("Music", "Long Song", "The Band", "Album", 1);
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // 10 * 1024 * 1024 + 1 is 10,485,761 bytes, one byte past the 10 MB limit.
            file.setLength(10 * 1024 * 1024 + 1);
        }
        SelectSongActivity chooser = Robolectric.buildActivity(SelectSongActivity.class).setup().get();
        StartTest.settle(1000);
        ListView songs = chooser.findViewById(R.id.listview_songs);
        songs.getAdapter().getView(0, null, songs).performClick();
        StartTest.settle(100);
        // A refused song leaves the chooser open, with a toast naming the limit.
        assertFalse(chooser.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("less than 10 MB"));
    }

    @Test
    public void creditsNeverGoBelowZeroAndAnUnsavedSplitCostsNone() {
        Application app = RuntimeEnvironment.getApplication();
        // The consumer is given a created service to act on.
        DecrementSavedTracksConsumer saved = new DecrementSavedTracksConsumer(Robolectric.buildService(SplitTrackService.class).create().get());
        PrefsStore.getInstance(app).setTrackSplitterCount(0);
        // true with zero credits left must not make the count negative.
        saved.accept(true);
        assertEquals(0, PrefsStore.getInstance(app).getTrackSplitterCount());
        PrefsStore.getInstance(app).setTrackSplitterCount(3);
        // false means the split was not saved, so the count of 3 must stay as it was.
        saved.accept(false);
        assertEquals(3, PrefsStore.getInstance(app).getTrackSplitterCount());
    }

    /** The device's MediaStore that also takes the songs the app saves into the Music folder. */
    public static class MusicFolder extends LibraryTest.DeviceSongs {
        /**
         * Every insert returns id 1, so the saved file's URI matches the one the test registers a
         * stream for.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
    }

    @Test
    public void aStemIsSavedToTheMusicFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MusicFolder.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes the app writes to this URI through the content resolver land in the saved buffer.
        shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), saved);
        SplitTrackActivity splitter = openSplitter().get();
        splitter.findViewById(R.id.demoTexView).performClick();
        // The music service start from the demo is taken off the queue so the next lookup returns
        // the download intent.
        shadowOf(app).getNextStartedService();

        splitter.downloadVocalsButton.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The download runs in the background; three seconds lets it finish and post its toast.
        StartTest.settle(3000);
        assertEquals("Slow Motion Dream - Vocals Track.mp3 has been saved in the Music folder on your phone.",
                ShadowToast.getTextOfLatestToast());
        // More than 44 bytes must have been written into the registered stream.
        assertTrue(saved.size() > 44);
    }
}
