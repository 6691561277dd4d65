/*
 * Builds an old database file by hand, holding only the songfiles table and set to version 1, then
 * opens it through AppDatabase so the upgrade steps run. It checks that the single song's title,
 * bpm and key survived and that the file is now at version 11. It also checks that playlists,
 * loops and split-track results can be queried on the upgraded schema.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database: a version 1 file, with the one table that version had, is upgraded to
 * schema 11 on opening; its songs survive and the later tables work.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void versionOneDatabaseIsUpgradedAndKeepsItsSongs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's open database holds the same file, so it is closed first to let the file be
        // deleted and rebuilt.
        BacktrackitApp.database.close();
        context.deleteDatabase("ormlite.db");
        SQLiteDatabase old = context.openOrCreateDatabase("ormlite.db", Context.MODE_PRIVATE, null);
        // The column names are quoted with backticks because key is an SQLite keyword.
        old.execSQL("CREATE TABLE `songfiles` (`title` VARCHAR, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `bpm` INTEGER,"
                + " `key` VARCHAR, `fullPath` VARCHAR, `albumArtId` VARCHAR, `artistName` VARCHAR)");
        ContentValues song = new ContentValues();
        song.put("title", "Blue Train");
        song.put("bpm", 136);
        song.put("key", "Ebmaj");
        song.put("fullPath", "/music/blue.mp3");
        song.put("artistName", "J. Coltrane");
        old.insert("songfiles", null, song);
        // Marking the file as version 1 makes the open below take the upgrade path from that
        // version.
        old.setVersion(1);
        old.close();

        AppDatabase database = new AppDatabase(context);
        List<SongFile> songs = database.getSongFileDao().queryForAll();
        assertEquals(1, songs.size());
        assertEquals("Blue Train", songs.get(0).title);
        assertEquals(136, songs.get(0).bpm);
        assertEquals("Ebmaj", songs.get(0).key);
        assertEquals(11, database.getReadableDatabase().getVersion());

        ArrayList<SongFile> list = new ArrayList<>(songs);
        // Needs the upgraded playlist tables; blockingGet waits for the Rx result so that the
        // count below sees the new playlist.
        database.createPlaylist("Practice", list).blockingGet();
        assertEquals(1, database.getAllPlaylists().blockingGet().size());
        assertEquals(0, database.getLoops().blockingGet().size());
        assertEquals(0, database.queryAllSplitTrackResults().blockingGet().size());
        database.close();
    }
}
