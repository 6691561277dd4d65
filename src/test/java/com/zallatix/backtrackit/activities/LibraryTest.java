/*
 * Drives the Library tab's screens end to end under Robolectric, with a static in-memory provider
 * serving the device's audio table and other test data written straight into the app database.
 * Each test opens MainActivity through openFromLibrary and taps a Library entry. It then builds
 * every following activity itself from the recorded intent, because Robolectric records started
 * activities without launching them. rows, rowTexts and clickRow read and tap list rows by binding
 * a fresh row for every adapter position, so assertions see every item whether or not it would be
 * on screen. DeviceSongs.rows is static, so setUpDevice must run before addDeviceSong.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.events.PlaylistManager;
import app.db.LoadPlaylistSongsTask;
import app.parser.table.LoopOptionsSheet;
import app.parser.table.PlaylistOptionsSheet;
import app.parser.table.SongOptionsSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Library tab's screens, opened as LibraryFragment opens them, on songs the test puts into the
 * device's MediaStore (a provider under the "media" authority) and into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** MediaStore's audio table as the scan reads it: one row per song added with addDeviceSong. */
    public static class DeviceSongs extends ContentProvider {
        /**
         * Column order matters: addDeviceSong builds each row by position in this same order, so
         * the two must change together.
         */
        static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};
        /**
         * Static, so the provider instance Robolectric creates and the static helpers share one
         * list; setUpDevice empties it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order: every query gets all rows with all
         * columns in insertion order, so any filtering or sorting the screens show comes from the
         * app and not from here.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are no-ops: insert returns null and delete and update report zero rows, so the
         * app can only read through this provider.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Grants the media permission and serves the device's songs from an empty MediaStore. */
    public static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer audio permission and the older storage one are granted, so whichever one
        // the app checks on the emulated SDK level is held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing before registering keeps rows added by an earlier test out of this test's
        // queries.
        DeviceSongs.rows.clear();
        // Registers DeviceSongs under MediaStore's authority, so queries the app sends to
        // MediaStore URIs reach the query method above.
        Robolectric.setupContentProvider(DeviceSongs.class, MediaStore.AUTHORITY);
    }

    /** Puts an audio file into folder (under the app's files) and into MediaStore; returns its path. */
    public static String addDeviceSong(String folder, String title, String artist, String album, int track) throws Exception {
        // The file is really created, so the path stored in the row's DATA column names an
        // existing file; folder Music and title Zebra give Music/Zebra.mp3 under the app's files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + title + ".mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Keeps the low 16 bits of the album name's hash, giving an id from 0 to 65535 that is the
        // same for equal names, so both First tracks share one album id.
        long albumId = album.hashCode() & 0xffff;
        // _ID is the row's 1-based position in add order (first song 1, second 2), the track
        // number goes in as a string, and the values follow COLUMNS order.
        DeviceSongs.rows.add(new Object[]{DeviceSongs.rows.size() + 1, title + ".mp3", title, artist, album,
                String.valueOf(track), albumId, file.getPath()});
        return file.getPath();
    }

    /** Starts the launcher, opens the Library tab, taps the entry and returns the intent it starts. */
    public static Intent openFromLibrary(int entryId) throws Exception {
        // setup() takes the launcher through create, start and resume; the settle calls separate
        // startup, the tab switch and the entry tap.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartTest.settle(500);
        main.get().findViewById(R.id.nav_library).performClick();
        StartTest.settle(300);
        main.get().findViewById(entryId).performClick();
        // Robolectric only records this intent, so callers build the target activity from it
        // themselves.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** The texts each row of a list shows (every row bound, as scrolling would), top to bottom. */
    public static List<String> rowTexts(View list) {
        // Texts are flattened across rows, so one row can give several entries (an album row gives
        // its album and then its artist), ordered by row and then depth-first by view inside a
        // row.
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            collectTexts(row, texts);
        }
        return texts;
    }

    /** Taps the first row of the list that shows text. */
    public static void clickRow(View list, String text) {
        // Stops at the first row where some visible, non-empty TextView equals text exactly; a
        // substring match does not count.
        for (View row : rows(list)) {
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            if (texts.contains(text)) {
                row.performClick();
                return;
            }
        }
        // The failure message lists every row's text, so a failing test shows what the list held
        // instead.
        throw new AssertionError("no row shows " + text + ": " + rowTexts(list));
    }

    /**
     * Binds a brand-new view for every adapter position instead of reading attached children, so
     * rows a screen would only show after scrolling are included; the views stay detached from the
     * list. Handles RecyclerView and AbsListView adapters (lists and grids); a null adapter gives
     * an empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<View> rows(View list) {
        List<View> rows = new ArrayList<>();
        if (list instanceof RecyclerView) {
            // The cast is unchecked because getAdapter returns a wildcard type, while
            // createViewHolder and bindViewHolder need one concrete holder type.
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Creating each holder with its position's view type gives lists with several row
                // layouts the right layout for every row.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        } else {
            ListAdapter adapter = ((AbsListView) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Passing null as convertView makes the adapter inflate a new view each time
                // instead of reusing one.
                rows.add(adapter.getView(i, null, (ViewGroup) list));
            }
        }
        return rows;
    }

    /**
     * Returns at once for any view that is not VISIBLE, so a hidden or gone subtree contributes
     * nothing to assertions.
     */
    static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; buttons and EditTexts are TextViews too, so their text is
        // collected as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Two albums of one artist and one of another, the first album's tracks stored out of order. */
    static void putBandAndColtrane() throws Exception {
        // The provider is set up first, because that clears any rows left from earlier.
        setUpDevice();
        // Zebra (track 2) is added before alpha Song (track 1), and a case-sensitive title sort
        // would also put Zebra first because capitals sort before lowercase, so the album page
        // passes only if it orders by track number.
        addDeviceSong("Music", "Zebra", "Band", "First", 2);
        addDeviceSong("Music", "Blue Train", "John Coltrane", "Blue Train", 1);
        addDeviceSong("Music", "alpha Song", "Band", "First", 1);
        addDeviceSong("Music", "Encore", "Band", "Second", 1);
    }

    @Test
    public void albumPageListsItsSongsInTrackOrderAndPlaysThem() throws Exception {
        putBandAndColtrane();
        AlbumsActivity albums = Robolectric.buildActivity(AlbumsActivity.class, openFromLibrary(R.id.ll_albums)).setup().get();
        StartTest.settle(1000);
        // Each album row gives its album name and then its artist, and the albums are expected as
        // Blue Train, First, Second, although First was inserted first.
        assertEquals(Arrays.asList("Blue Train", "John Coltrane", "First", "Band", "Second", "Band"),
                rowTexts(albums.recyclerView));

        clickRow(albums.recyclerView, "First");
        Intent page = shadowOf(albums).getNextStartedActivity();
        AlbumPageActivity album = Robolectric.buildActivity(AlbumPageActivity.class, page).setup().get();
        StartTest.settle(1000);
        List<String> rows = rowTexts(album.recyclerView);
        // Only the relative order alpha Song before Zebra is checked, because rowTexts also
        // returns any other text the rows show.
        assertTrue(rows.toString(), rows.indexOf("alpha Song") >= 0 && rows.indexOf("alpha Song") < rows.indexOf("Zebra"));
        // Encore has the same artist but belongs to Second, so the page must filter by album and
        // not by artist.
        assertFalse(rows.contains("Encore"));

        album.findViewById(R.id.fab_play).performClick();
        // The play button starts MusicService and fills the shared PlaylistManager with the
        // album's songs in track order.
        Intent play = shadowOf(album.getApplication()).getNextStartedService();
        assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList("alpha Song", "Zebra"), titles(PlaylistManager.getInstance(album).songs));
    }

    @Test
    public void artistPageListsItsAlbumsAndAllItsTracks() throws Exception {
        putBandAndColtrane();
        ArtistsActivity artists = Robolectric.buildActivity(ArtistsActivity.class, openFromLibrary(R.id.ll_artists)).setup().get();
        StartTest.settle(1000);
        List<String> names = rowTexts(artists.recyclerView);
        // Band must be listed before John Coltrane; other row text may appear between them.
        assertTrue(names.toString(), names.indexOf("Band") >= 0 && names.indexOf("Band") < names.indexOf("John Coltrane"));

        clickRow(artists.recyclerView, "Band");
        ArtistPageActivity artist = Robolectric.buildActivity(ArtistPageActivity.class,
                shadowOf(artists).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);
        List<String> rows = rowTexts(artist.recyclerView);
        // The artist page lists an All Tracks entry plus one row for each of that artist's albums.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("All Tracks", "First", "Second")));
        assertFalse(rows.contains("Blue Train"));

        clickRow(artist.recyclerView, "All Tracks");
        AllArtistTracksActivity tracks = Robolectric.buildActivity(AllArtistTracksActivity.class,
                shadowOf(artist).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);
        // The all-tracks screen uses the listview_selected_keys list id, as do the key and tempo
        // screens below.
        List<String> songs = rowTexts(tracks.findViewById(R.id.listview_selected_keys));
        // All three Band songs from both albums are expected, and Coltrane's song must be absent.
        assertTrue(songs.toString(), songs.containsAll(Arrays.asList("Zebra", "alpha Song", "Encore")));
        assertFalse(songs.contains("Blue Train"));
    }

    /** Stores a song with the key and tempo the analysis or the song editor would have saved. */
    static SongFile storeSong(String title, String key, int bpm) throws Exception {
        // Every stored song shares artist Band, album First and one album-art URI; only title, key
        // and bpm vary, and no file is created at the path.
        SongFile song = new SongFile(title, "Band", "First", "/sdcard/Music/" + title + ".mp3", Uri.parse("content://media/external/audio/albumart/1"), "1");
        song.key = key;
        song.bpm = bpm;
        // Written straight to the database, so the tests built on storeSong never touch the
        // MediaStore provider.
        BacktrackitApp.database.getSongFileDao().create(song);
        return song;
    }

    @Test
    public void keyGridListsTheSongsInTheTappedKey() throws Exception {
        storeSong("Alpha", "Amin", 100);
        storeSong("Beta", "Amin", 128);
        storeSong("Gamma", "A#min", 90);
        storeSong("Delta", "Cmaj", 120);
        KeysListActivity keys = Robolectric.buildActivity(KeysListActivity.class, openFromLibrary(R.id.ll_keys)).setup().get();
        View grid = keys.findViewById(R.id.gridView);
        // The key grid shows 24 cells whatever songs exist, and cell 19 is expected to read Amin.
        assertEquals(24, rows(grid).size());
        assertEquals("Amin", rowTexts(grid).get(19));

        // Tapping by index works because rows returns the grid's cells in adapter order.
        rows(grid).get(19).performClick();
        SelectedKeyActivity key = Robolectric.buildActivity(SelectedKeyActivity.class, shadowOf(keys).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);
        List<String> songs = rowTexts(key.findViewById(R.id.listview_selected_keys));
        assertTrue(songs.toString(), songs.containsAll(Arrays.asList("Alpha", "Beta")));
        // Gamma is A#min, a different key that also starts with A, so the screen must match the
        // whole key name.
        assertFalse(songs.toString(), songs.contains("Gamma") || songs.contains("Delta"));
    }

    @Test
    public void tempoGridListsTheSongsInTheTappedTenBpmBand() throws Exception {
        storeSong("Alpha", "Amin", 119);
        storeSong("Beta", "Amin", 120);
        storeSong("Gamma", "Cmaj", 129);
        storeSong("Delta", "Cmaj", 130);
        storeSong("Epsilon", null, 0);
        TemposListActivity tempos = Robolectric.buildActivity(TemposListActivity.class, openFromLibrary(R.id.ll_tempos)).setup().get();
        StartTest.settle(1000);
        // Bands are the bpm rounded down to a multiple of ten: 119 gives 110s, 120 and 129 give
        // 120s, and 130 gives 130s. Epsilon's bpm of 0 adds no cell, so only three cells appear.
        assertEquals(Arrays.asList("110s", "120s", "130s"), rowTexts(tempos.gridView));

        clickRow(tempos.gridView, "120s");
        SelectedTempoActivity band = Robolectric.buildActivity(SelectedTempoActivity.class, shadowOf(tempos).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);
        List<String> songs = rowTexts(band.findViewById(R.id.listview_selected_keys));
        // Beta (120) and Gamma (129) sit at the two ends of the band, while Alpha (119) and Delta
        // (130) lie just outside it, so both edges are checked.
        assertTrue(songs.toString(), songs.containsAll(Arrays.asList("Beta", "Gamma")));
        assertFalse(songs.toString(), songs.contains("Alpha") || songs.contains("Delta"));
    }

    @Test
    public void playlistIsCreatedFilledReorderedAndKeepsItsOrder() throws Exception {
        storeSong("Alpha", "Amin", 100);
        storeSong("Beta", "Amin", 128);
        storeSong("Gamma", "Cmaj", 90);
        PlaylistsActivity playlists = Robolectric.buildActivity(PlaylistsActivity.class, openFromLibrary(R.id.ll_playlists)).setup().get();
        StartTest.settle(500);
        // The add button opens playlists.dialog, whose edit1 field takes the name and whose bt_ok
        // button saves it.
        playlists.findViewById(R.id.bt_add_playlist).performClick();
        ((EditText) playlists.dialog.findViewById(R.id.edit1)).setText("Practice");
        playlists.dialog.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        assertTrue(rowTexts(playlists.recyclerView).contains("Practice"));

        clickRow(playlists.recyclerView, "Practice");
        Intent open = shadowOf(playlists).getNextStartedActivity();
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
        StartTest.settle(500);
        playlist.findViewById(R.id.bt_add_songs).performClick();
        // Add songs starts the picker for a result; the same intent is handed back later through
        // receiveResult.
        Intent pick = shadowOf(playlist).getNextStartedActivityForResult().intent;
        SelectSongsActivity select = Robolectric.buildActivity(SelectSongsActivity.class, pick).setup().get();
        StartTest.settle(500);
        for (String title : Arrays.asList("Alpha", "Beta", "Gamma")) clickRow(select.songsListView, title);
        select.findViewById(R.id.doneTextView).performClick();
        StartTest.settle(1000);
        // Done must finish the picker with RESULT_OK for the playlist to take the songs.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The result is delivered by hand, because Robolectric does not pass it on from the
        // picker. The playlist then starts a new PlaylistActivity, which is built from that
        // recorded intent and replaces the old reference.
        shadowOf(playlist).receiveResult(pick, Activity.RESULT_OK, null);
        playlist = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(playlist).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);
        // songTitles drops all other text, leaving the three titles in shown order as the baseline
        // for the reorder.
        List<String> added = songTitles(playlist.recyclerView);
        assertEquals(3, added.size());

        // Drag the first song down past the next two: the touch helper's onMove steps, then the tick.
        Toolbar toolbar = playlist.findViewById(R.id.toolbar);
        // Reorder mode is switched on through the toolbar menu before the moves.
        toolbar.getMenu().performIdentifierAction(R.id.menu_reorder, 0);
        // Two single steps, as a drag reports them: with titles [x, y, z], moving 0 to 1 gives [y,
        // x, z], then moving 1 to 2 gives [y, z, x].
        playlist.adapter.onItemMoved(0, 1);
        playlist.adapter.onItemMoved(1, 2);
        StartTest.settle(300);
        List<String> reordered = Arrays.asList(added.get(1), added.get(2), added.get(0));
        assertEquals(reordered, songTitles(playlist.recyclerView));
        // The tick ends reorder mode; the reopened screen below shows the new order only if this
        // step stored it.
        toolbar.getMenu().performIdentifierAction(R.id.menu_check, 0);
        StartTest.settle(1500);

        // Reopening with the first intent builds a separate activity that loads the playlist
        // again, so a matching order shows the new order was stored and not just held in the old
        // adapter.
        PlaylistActivity reopened = Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
        StartTest.settle(1000);
        assertEquals(reordered, songTitles(reopened.recyclerView));
    }

    @Test
    public void loopsArePlayedSearchedRenamedAndDeleted() throws Exception {
        SongFile song = storeSong("Alpha", "Amin", 100);
        for (String name : Arrays.asList("Intro", "Solo")) {
            Loop loop = new Loop();
            loop.name = name;
            // Both loops run from 4 to 12; the list shows this as 4 - 12 and the play intent
            // carries 12 as its end extra.
            loop.start = 4;
            loop.end = 12;
            // The song's id is read after create, so both loops point at the stored Alpha row.
            loop.songId = song.getId();
            BacktrackitApp.database.getLoopDao().create(loop);
        }
        LoopsListActivity loops = Robolectric.buildActivity(LoopsListActivity.class, openFromLibrary(R.id.ll_loops)).setup().get();
        StartTest.settle(1000);
        assertTrue(rowTexts(loops.loopsRecyclerView).containsAll(Arrays.asList("Intro", "Solo", "Alpha", "4 - 12")));
        Toolbar toolbar = loops.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("sol", false);
        // The lowercase query sol leaves only Solo, so the search ignores case. Clearing the query
        // afterwards brings both rows back before the tap below.
        assertEquals(Arrays.asList("Solo"), loopNames(loops));
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("", false);

        // Tapping a loop row starts a service with the PLAYLOOP action, not an activity.
        clickRow(loops.loopsRecyclerView, "Intro");
        Intent play = shadowOf(loops.getApplication()).getNextStartedService();
        assertEquals("com.zallatix.backtrackit.event.PLAYLOOP", play.getAction());
        assertEquals(12, play.getIntExtra("end", 0));

        // Renaming goes through loops.dialog; the new name Verse sorts after Solo in loopNames.
        loopSheet(loops, "Intro").renameItem.performClick();
        ((EditText) loops.dialog.findViewById(R.id.edit1)).setText("Verse");
        loops.dialog.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        assertEquals(Arrays.asList("Solo", "Verse"), loopNames(loops));

        // Deleting a loop needs no confirmation dialog, unlike the playlist delete below, and the
        // database's loop count drops to one.
        loopSheet(loops, "Solo").deleteItem.performClick();
        StartTest.settle(1000);
        assertEquals(Arrays.asList("Verse"), loopNames(loops));
        assertEquals(1, BacktrackitApp.database.getLoopDao().countOf());
    }

    /** Taps the row's more icon and returns the options sheet it opens. */
    static LoopOptionsSheet loopSheet(LoopsListActivity loops, String name) throws Exception {
        // Taps the more icon of every row whose title matches, with no early exit. If no row
        // matches, no sheet opens and the fragment lookup returns null.
        for (View row : rows(loops.loopsRecyclerView)) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_loop_title)).getText().toString())) {
                row.findViewById(R.id.iv_more).performClick();
            }
        }
        StartTest.settle(300);
        // The loop sheet is found under the tag dialog; the playlist sheet uses playlistdialog.
        return (LoopOptionsSheet) loops.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    static List<String> loopNames(LoopsListActivity loops) {
        List<String> names = new ArrayList<>();
        for (View row : rows(loops.loopsRecyclerView)) {
            names.add(((TextView) row.findViewById(R.id.tv_loop_title)).getText().toString());
        }
        // Sorted, so assertions do not depend on the order the list shows.
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void playlistIsRenamedAndDeletedFromItsOptionsSheet() throws Exception {
        for (String title : Arrays.asList("Practice", "Road")) {
            Playlist playlist = new Playlist();
            playlist.title = title;
            BacktrackitApp.database.getPlaylistDao().create(playlist);
        }
        PlaylistsActivity playlists = Robolectric.buildActivity(PlaylistsActivity.class, openFromLibrary(R.id.ll_playlists)).setup().get();
        StartTest.settle(500);

        playlistSheet(playlists, "Practice").renameItem.performClick();
        ((EditText) playlists.renameDialog.findViewById(R.id.edit1)).setText("Drills");
        playlists.renameDialog.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        // Road stays first and the renamed Drills comes after it, so the list is not sorted by
        // title.
        assertEquals(Arrays.asList("Road", "Drills"), rowTexts(playlists.recyclerView));

        playlistSheet(playlists, "Road").deleteItem.performClick();
        // Deleting asks for confirmation in deleteDialog before anything is removed.
        playlists.deleteDialog.findViewById(R.id.bt_ok).performClick();
        StartTest.settle(1000);
        assertEquals(Arrays.asList("Drills"), rowTexts(playlists.recyclerView));
        // The database is checked as well: exactly one playlist is left, and it is Drills.
        assertEquals("Drills", BacktrackitApp.database.getPlaylistDao().queryForAll().get(0).title);
        assertEquals(1, BacktrackitApp.database.getPlaylistDao().countOf());
    }

    /** Taps the more button of the playlist's row and returns the options sheet it opens. */
    static PlaylistOptionsSheet playlistSheet(PlaylistsActivity playlists, String title) throws Exception {
        for (View row : rows(playlists.recyclerView)) {
            if (title.equals(((TextView) row.findViewById(R.id.tv_playlist_title)).getText().toString())) {
                row.findViewById(R.id.iv_more).performClick();
            }
        }
        StartTest.settle(300);
        return (PlaylistOptionsSheet) playlists.getSupportFragmentManager().findFragmentByTag("playlistdialog");
    }

    @Test
    public void favouritesListTheFavouriteBackingTracks() throws Exception {
        for (String title : Arrays.asList("Slow Blues", "Funk Groove")) {
            BackingTrack track = new BackingTrack();
            track.title = title;
            track.trackID = title;
            track.chordsJson = "[]";
            // Only Slow Blues is marked as a favourite; Funk Groove is stored too but must stay
            // off the list.
            track.isFavorite = title.startsWith("Slow");
            BacktrackitApp.database.getBackingTrackDao().create(track);
        }
        BTracksListActivity favourites = Robolectric.buildActivity(BTracksListActivity.class,
                openFromLibrary(R.id.ll_favourite_tracks)).setup().get();
        StartTest.settle(1000);
        List<String> rows = rowTexts(favourites.recyclerView);
        assertTrue(rows.toString(), rows.contains("Slow Blues"));
        assertFalse(rows.contains("Funk Groove"));
    }

    @Test
    public void playlistPageGroupsByTempoBandAndRemovesASong() throws Exception {
        Playlist practice = new Playlist();
        practice.title = "Practice";
        BacktrackitApp.database.getPlaylistDao().create(practice);
        // The bpm values 95, 128, 121 and 0 spread the songs over the 90s group, the 120s group
        // and the group for songs with no tempo.
        BacktrackitApp.database.addSongsToPlaylist(practice, Arrays.asList(storeSong("Alpha", "Amin", 95),
                storeSong("Beta", "Amin", 128), storeSong("Gamma", "Cmaj", 121), storeSong("Delta", null, 0)));
        PlaylistsActivity playlists = Robolectric.buildActivity(PlaylistsActivity.class, openFromLibrary(R.id.ll_playlists)).setup().get();
        StartTest.settle(500);
        clickRow(playlists.recyclerView, "Practice");
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(playlists).getNextStartedActivity()).setup().get();
        StartTest.settle(1000);

        Toolbar toolbar = playlist.findViewById(R.id.toolbar);
        // The same menu item turns grouping on here and off again below.
        toolbar.getMenu().performIdentifierAction(R.id.menu_group_tempo, 0);
        List<String> grouped = rowTexts(playlist.recyclerView);
        // retainAll keeps only group headers and titles, in shown order, and drops all other row
        // text.
        grouped.retainAll(Arrays.asList("90s", "120s", "Unknown", "Alpha", "Beta", "Gamma", "Delta"));
        // 95 falls in 90s; 121 and 128 both fall in 120s, with Gamma (121) ahead of Beta (128);
        // Delta's bpm of 0 places it under Unknown, which is listed last.
        assertEquals(Arrays.asList("90s", "Alpha", "120s", "Gamma", "Beta", "Unknown", "Delta"), grouped);
        toolbar.getMenu().performIdentifierAction(R.id.menu_group_tempo, 0);

        // Runs after grouping is switched off again, so every row is a song row that has
        // tv_song_title.
        for (View row : rows(playlist.recyclerView)) {
            if ("Beta".equals(((TextView) row.findViewById(R.id.tv_song_title)).getText().toString())) {
                row.findViewById(R.id.iv_more).performClick();
            }
        }
        StartTest.settle(300);
        // The song sheet is not looked up by tag; every SongOptionsSheet among the fragments gets
        // the remove tap.
        for (Fragment sheet : playlist.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof SongOptionsSheet) ((SongOptionsSheet) sheet).removeFromPlaylistRow.performClick();
        }
        StartTest.settle(1000);
        assertEquals(Arrays.asList("Alpha", "Gamma", "Delta"), songTitles(playlist.recyclerView));
        // Loading the playlist's songs straight from the database confirms the removal was stored:
        // three of the four songs remain.
        assertEquals(3, new LoadPlaylistSongsTask(BacktrackitApp.database, practice).call().size());
    }

    static List<String> songTitles(View list) {
        List<String> shown = rowTexts(list);
        // retainAll keeps duplicates and the shown order, and drops anything that is not one of
        // the four test titles.
        shown.retainAll(Arrays.asList("Alpha", "Beta", "Gamma", "Delta"));
        return shown;
    }

    public static List<String> titles(List<SongFile> songs) {
        List<String> titles = new ArrayList<>();
        // Maps the songs to their titles in list order, so PlaylistManager's queue can be compared
        // with plain strings.
        for (SongFile song : songs) titles.add(song.getTitle());
        return titles;
    }
}
