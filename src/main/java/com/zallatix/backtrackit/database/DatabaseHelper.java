/*
 * Opens the app's SQLite database through OrmLite and runs its queries and writes for songs,
 * playlists, backing tracks, loops, cached API responses and split-track results. The constructor
 * forces the database open, so onCreate or the cumulative onUpgrade steps run then. Each table's
 * DAO is created lazily and kept in a field. Most query methods return a cold RxJava Single built
 * with fromCallable, so nothing runs until a caller subscribes, and the caller picks the thread.
 * saveBTrack and the stale-loop cleanup in getLoops subscribe themselves on the io scheduler.
 * Playlist rows point at songs through SongPlaylist link rows, and backing tracks are told apart
 * by a song type of 1.
 */
package com.zallatix.backtrackit.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.activities.songspage.SongsFetchHelper;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.CachedAPIResponse;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;
import com.zallatix.backtrackit.objects.Tempo;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    //the database file's name
    private static final String DATABASE_NAME = "ormlite.db";

    //you'll want to update this number each time you make a change to your model objects
    private static final int DATABASE_VERSION = 11;

    /**
     * Each DAO field below stays null until its getter first succeeds. A failed getDao leaves the
     * field null, so the next call tries again.
     */
    private Dao<SongFile, Integer> mSongDao = null;
    private Dao<Playlist, Integer> mPlaylistDao = null;
    private Dao<SongPlaylist, Integer> mSongPlaylistDao = null;
    private Dao<CachedAPIResponse, Integer> mCachedResponseDao = null;
    private Dao<BackingTrack, Integer> mBackingTrackDao = null;
    private Dao<Loop, Integer> mLoopDao = null;
    private Dao<SplitTrackResult, Integer> mSplitTrackResultDao = null;

    /**
     * Shared by getBackingTrack to turn a stored chordsJson string back into a list of Chord.
     */
    private Gson mGson = new Gson();

    public DatabaseHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening a writable database here makes SQLiteOpenHelper run onCreate or onUpgrade at
        // once, not on the first query.
        getWritableDatabase();
    }

    /**
     * This is called when the database is first created, usually the first time that a method is called
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {


        // A fresh install gets all seven tables from the current classes, so none of the onUpgrade
        // steps are needed for it.
        try {

            //creates the song table based on the SongFile object
            TableUtils.createTable(connectionSource, SongFile.class);
            TableUtils.createTable(connectionSource, Playlist.class);
            TableUtils.createTable(connectionSource, SongPlaylist.class);
            TableUtils.createTable(connectionSource, CachedAPIResponse.class);
            TableUtils.createTable(connectionSource, BackingTrack.class);
            TableUtils.createTable(connectionSource, Loop.class);
            TableUtils.createTable(connectionSource, SplitTrackResult.class);
        } catch (SQLException e) {
            // An android SQLException is rethrown and stops creation. A java.sql.SQLException from
            // TableUtils is only printed, and the tables after the failed one are not created.
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The steps add up: each block runs when the old version is below its number. For example,
        // an upgrade from 6 to 11 runs the blocks for 7, 8, 9, 10 and 11 in that order. Each step
        // catches and logs its own failure, so a column or table that already exists does not stop
        // the later steps.
        if (oldVersion < 2) {
            try {
                TableUtils.createTable(connectionSource, Playlist.class);
                TableUtils.createTable(connectionSource, SongPlaylist.class);
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add Playlist and SongPlaylist tables, but it failed, likely already exists: " + ex);
            }
        }
        if (oldVersion < 3) {
            try {
                // executeRaw sends the SQL text as it stands, so the table named in the statement
                // decides what changes, whichever DAO issues it.
                getSongDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN album CHAR(25)");
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add Colum album for songfile, but it failed, likely already exists: " + ex);
            }
        }
        if (oldVersion < 4) {
            //and another table..
            try {
                TableUtils.createTable(connectionSource, CachedAPIResponse.class);
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add CachedApiResponse table, e= " + ex);
            }
        }
        if (oldVersion < 5) {

            try {
                getSongDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN trackOrder CHAR(25)");
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add trackOrder for songfile, e= " + ex);
            }
        }
        if (oldVersion < 6) {
            try {
                TableUtils.createTable(connectionSource, BackingTrack.class);
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add BackingTrack table, e= " + ex);
            }
        }
        if (oldVersion < 7) {
            try {
                getSongDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN beatgridStartMs FLOAT");
            } catch (java.sql.SQLException ex) {
                Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for songfile, e= " + ex);
            }

            try {
                // The song DAO only carries this raw statement; it alters the btracks table.
                getSongDao().executeRaw("ALTER TABLE `btracks` ADD COLUMN isFavorite BOOLEAN");
            } catch (java.sql.SQLException ex) {
                Log.e("[DatabaseHelper]", "tried to add isFavorite for btracks, e= " + ex);
            }
            try {
                TableUtils.createTable(connectionSource, Loop.class);
            } catch (java.sql.SQLException ex) {
                Log.e("[DatabaseHelper]", "tried to add Loop table, e= " + ex);
            }
        }
        if (oldVersion < 8) {
            try {
                getSongDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN beatgridStartMs FLOAT");
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for songfile, e= " + ex);
            }
        }
        if (oldVersion < 9) {
            try {
                getSongDao().executeRaw("ALTER TABLE `btracks` ADD COLUMN beatgridStartMs FLOAT");
            } catch (java.sql.SQLException ex) {
                //TODO : explode or handle properly.
                Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for btracks, e= " + ex);
            }
        }
        if (oldVersion < 10) {
            try {
                // Adds the column that getPlaylistSongs and _addSongsToPlaylist use to tell
                // backing-track links (1) from plain songs (0).
                getSongDao().executeRaw("ALTER TABLE `songplaylist` ADD COLUMN song_type INTEGER");
            } catch (java.sql.SQLException ex) {
                Log.e("[DatabaseHelper]", "tried to add songType for songplaylist, e= " + ex);
            }
        }
        if (oldVersion < 11) {
            try {
                TableUtils.createTable(connectionSource, SplitTrackResult.class);
            } catch (java.sql.SQLException ex) {
                Log.e("[DatabaseHelper]", "tried to add SplitTrackResult table, e= " + ex);
            }
        }
    }

    /**
     * Returns the Database Access Object (DAO) for the SongFile class. It will create it or just give the cached
     * value.
     */
    public Dao<SongFile, Integer> getSongDao() throws SQLException {
        // Creates the DAO on first use and returns the same instance after that. If getDao throws,
        // the trace is printed and null is returned. Every getter below follows the same pattern.
        if (mSongDao == null) {
            try {
                mSongDao = getDao(SongFile.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mSongDao;
    }

    public Dao<BackingTrack, Integer> getBTrackDao() throws SQLException {
        if (mBackingTrackDao == null) {
            try {
                mBackingTrackDao = getDao(BackingTrack.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mBackingTrackDao;
    }

    public Dao<Playlist, Integer> getPlaylistDao() throws SQLException {
        if (mPlaylistDao == null) {
            try {
                mPlaylistDao = getDao(Playlist.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mPlaylistDao;
    }

    public Dao<SongPlaylist, Integer> getSongPlaylistDao() throws SQLException {
        if (mSongPlaylistDao == null) {
            try {
                mSongPlaylistDao = getDao(SongPlaylist.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mSongPlaylistDao;
    }

    public Dao<CachedAPIResponse, Integer> getCachedResponseDao() throws SQLException {
        if (mCachedResponseDao == null) {
            try {
                mCachedResponseDao = getDao(CachedAPIResponse.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mCachedResponseDao;
    }

    public Dao<Loop, Integer> getLoopDao() throws SQLException {
        if (mLoopDao == null) {
            try {
                mLoopDao = getDao(Loop.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mLoopDao;
    }


    public Dao<SplitTrackResult, Integer> getSplitTrackResultDao() throws SQLException {
        if (mSplitTrackResultDao == null) {
            try {
                mSplitTrackResultDao = getDao(SplitTrackResult.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mSplitTrackResultDao;
    }


    /**
     * Close the database connections and clear the cached song DAO.
     */
    @Override
    public void close() {
        // Only the song DAO is cleared. A later getSongDao call builds a new one.
        mSongDao = null;
        super.close();
    }


    public Single<ArrayList<SongFile>> querySongsForAlbum(final Album album) {
        return Single.fromCallable(new Callable<ArrayList<SongFile>>() {

            @Override
            public ArrayList<SongFile> call() throws Exception {
                List<SongFile> songs;
                // In the all-tracks case the songs are matched by artist name, using the adjusted
                // query from Utils.getFixedQuery. Otherwise every song is loaded and filtered in
                // memory by album id.
                if (album.isAllTracks) {
                    songs = getSongDao().queryForEq("artistName", Utils.getFixedQuery(album.artist.title));
                } else {
                    Map<String, Object> hashMap = new HashMap<>();
                    List<SongFile> allSongs = getSongDao().queryForAll();
                    songs = new ArrayList<>();
                    for (SongFile s : allSongs) {
                        if (s.getAlbumId().equals(album.id)) {
                            songs.add(s);
                        }
                    }
                }
                // Sorts by trackOrder as a number. A value that is null or not an integer counts
                // as -1, so such songs come first. For example, orders "2", "x" and "1" sort as
                // "x", "1", "2".
                Collections.sort(songs, new Comparator<SongFile>() {
                    @Override
                    public int compare(SongFile o1, SongFile o2) {
                        int first = -1;
                        int second = -1;
                        try {
                            first = Integer.parseInt(o1.getTrackOrder());
                        } catch (Exception ignored) {
                        }

                        try {
                            second = Integer.parseInt(o2.getTrackOrder());
                        } catch (Exception ignored) {
                        }

                        return Integer.compare(first, second);
                    }
                });
                return new ArrayList<>(songs);
            }
        });
    }

    /**
     * Builds albums from a fresh device scan, not from the songfiles table. Each song becomes a
     * one-song Album, and indexOf, through Album's equals, finds an existing entry to merge it
     * into. Songs with no album name are skipped.
     */
    public Single<List<Album>> queryForAllAlbums2(final Context context) {
        return Single.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                List<SongFile> list = SongsFetchHelper.scanAllSongs(context);
                List<Album> resultAlbums = new ArrayList<>();
                for (SongFile s : list) {
                    Album a = new Album();
                    a.id = s.getAlbumId();
                    a.title = s.getAlbumName();
                    a.imageUrl = s.getAlbumArtId().toString();
                    a.count = 1;
                    Artist artist = new Artist();
                    artist.title = s.getArtistName();
                    a.artist = artist;
                    if (a.title != null) {
                        int idx = resultAlbums.indexOf(a);
                        if (idx > -1) {
                            Album oldA = resultAlbums.get(idx);
                            oldA.count++;
                            // A merged album whose stored artist differs, by Artist.equals, from
                            // this song's artist is shown as "Various Artists". For example, songs
                            // by A then B on one album give artist "Various Artists" with count 2.
                            if (oldA.artist != null && !artist.equals(oldA.artist)) {
                                Artist va = new Artist();
                                va.title = "Various Artists";
                                oldA.artist = va;
                            } else {
                                oldA.artist = artist;
                            }
                        } else {
                            resultAlbums.add(a);
                        }
                    }
                }
                Collections.sort(resultAlbums, new Comparator<Album>() {
                    @Override
                    public int compare(Album a1, Album a2) {
                        // Titles are never null here because null-titled albums were skipped
                        // above, so compareToIgnoreCase cannot meet a null title.
                        return a1.title.compareToIgnoreCase(a2.title);
                    }
                });
                return resultAlbums;
            }
        });
    }

    /**
     * Same approach as queryForAllAlbums2, applied to artists. Matching entries, by Artist.equals,
     * only raise the count, and the first song's album art id stays as the image.
     */
    public Single<ArrayList<Artist>> queryForAllArtists(final Context context) {
        return Single.fromCallable(new Callable<ArrayList<Artist>>() {
            @Override
            public ArrayList<Artist> call() throws Exception {
                List<SongFile> list = SongsFetchHelper.scanAllSongs(context);
                ArrayList<Artist> artists = new ArrayList<>();
                for (SongFile s : list) {
                    Artist a = new Artist();
                    a.title = s.getArtistName();
                    a.imageUrl = s.getAlbumArtId().toString();
                    a.count = 1;
                    if (a.title != null) {
                        int idx = artists.indexOf(a);
                        if (idx > -1) {
                            Artist oldA = artists.get(idx);
                            oldA.count++;
                        } else {
                            artists.add(a);
                        }
                    }
                }
                Collections.sort(artists, new Comparator<Artist>() {
                    @Override
                    public int compare(Artist a1, Artist a2) {
                        return a1.title.compareToIgnoreCase(a2.title);
                    }
                });
                return artists;
            }
        });

    }

    public Single<Boolean> renamePlaylist(final Playlist playlist, final String newTitle) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                playlist.title = newTitle;
                // Sets the new title on the caller's object before the update, so the object holds
                // it even when no row changes. Returns true only when exactly one row was updated.
                return getPlaylistDao().update(playlist) == 1;
            }
        });
    }

    public Single<Playlist> deletePlaylist(final Playlist playlist) {
        return Single.fromCallable(new Callable<Playlist>() {

            @Override
            public Playlist call() throws Exception {
                try {
                    // The playlist row is deleted first. Its SongPlaylist link rows are then found
                    // by playlist_id and removed too, so songs are not left pointing at a missing
                    // playlist. The playlist is returned only if exactly one playlist row was
                    // deleted.
                    int deletedRows = getPlaylistDao().delete(playlist);

                    List<SongPlaylist> songPlaylists = getSongPlaylistDao().queryForEq("playlist_id", playlist.mId);
                    getSongPlaylistDao().delete(songPlaylists);
                    if (deletedRows == 1) {
                        return playlist;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public Single<Boolean> updateSong(final SongFile song) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return getSongDao().update(song) == 1;
            }
        });
    }

    public Single<Integer> removeSongFromPlaylist(final Playlist playlist, final SongFile songFile) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    Map<String, Object> hashMap = new HashMap<>();
                    // Matches the link rows on both song_id and playlist_id, so the same song in
                    // other playlists keeps its links.
                    hashMap.put("song_id", songFile.getId());
                    hashMap.put("playlist_id", playlist.mId);

                    List<SongPlaylist> songPlaylists = getSongPlaylistDao().queryForFieldValues(hashMap);

                    for (SongPlaylist sp : songPlaylists) {
                        getSongPlaylistDao().delete(sp);
                    }
                    // Returns 1 whenever no android SQLException is thrown, even if no link row
                    // matched.
                    return 1;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

    }

    public Single<Integer> removeSongsFromPlaylist(final Playlist playlist, final List<SongFile> songFiles) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    // Runs the single-song removal for each song in turn. A failure partway stops
                    // the loop, and the removals already done stay in place.
                    for (SongFile songFile : songFiles) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("song_id", songFile.getId());
                        hashMap.put("playlist_id", playlist.mId);

                        List<SongPlaylist> songPlaylists = getSongPlaylistDao().queryForFieldValues(hashMap);

                        for (SongPlaylist sp : songPlaylists) {
                            getSongPlaylistDao().delete(sp);
                        }
                    }
                    return 1;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    public Single<ArrayList<SongFile>> getPlaylistSongs(final Playlist playlist) {

        return Single.fromCallable(new Callable<ArrayList<SongFile>>() {
            @Override
            public ArrayList<SongFile> call() throws Exception {
                final ArrayList<SongFile> songs = new ArrayList<>();
                // Entries come back in the order queryForEq returns the link rows. Links whose
                // song or backing track can no longer be found are left out, so the result can be
                // shorter than the link count.
                List<SongPlaylist> songPlaylists = BacktrackitApp.getSongPlaylistDao().queryForEq("playlist_id", playlist.mId);
                for (SongPlaylist s : songPlaylists) {
                    List<SongFile> songs1 = new ArrayList<>();
                    // song type 1 marks a backing track entry
                    if (s.getSongType() == 1) {
                        // For backing-track links the stored song id is looked up as a trackID in
                        // btracks, which matches how _addSongsToPlaylist writes these links.
                        // showAsRow is set on the loaded track.
                        BackingTrack b = getBackingTrack(s.getSongFile().getId());
                        if (b != null) {
                            b.showAsRow = true;
                            songs1.add(b);
                        }
                    } else {
                        songs1.addAll(BacktrackitApp.getSongDao().queryForEq("id", s.getSongFile().getId()));
                    }
                    if (!songs1.isEmpty()) {
                        songs.add(songs1.get(0));
                    }
                }
                return songs;
            }

        });


    }

    public Single<ArrayList<Tempo>> getAllTempos() {
        return Single.fromCallable(new Callable<ArrayList<Tempo>>() {
            @Override
            public ArrayList<Tempo> call() throws Exception {
                // Collects the distinct tempo buckets of all songs with a positive bpm. Integer
                // division rounds down to a multiple of ten, for example bpm 127 gives 127 / 10 *
                // 10 = 120, and the HashSet merges repeats through Tempo's equals and hashCode.
                List<SongFile> songs = getSongDao().queryBuilder().query();
                Set<Tempo> tempos = new HashSet<>();
                if (songs != null && !songs.isEmpty()) {
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i).bpm > 0) {
                            int tempo = songs.get(i).bpm / 10 * 10;
                            tempos.add(new Tempo(tempo));
                        }
                    }
                }
                ArrayList<Tempo> tempoArrayList = new ArrayList<>(tempos);
                Collections.sort(tempoArrayList, new Comparator<Tempo>() {
                    @Override
                    public int compare(Tempo o1, Tempo o2) {
                        // Ascending by bucket value. Subtraction cannot overflow for bpm values of
                        // this size.
                        return o1.bpm - o2.bpm;
                    }
                });
                return tempoArrayList;
            }
        });
    }

    public Single<ArrayList<Playlist>> getAllPlaylists() {
        return Single.fromCallable(new Callable<ArrayList<Playlist>>() {
            @Override
            public ArrayList<Playlist> call() throws Exception {
                try {
                    List<Playlist> songs = BacktrackitApp.getPlaylistDao().queryForAll();
                    // Reverses the order returned by queryForAll. On any failure an empty list is
                    // returned instead of an error.
                    Collections.reverse(songs);
                    return new ArrayList<>(songs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        });
    }

    public Single<ArrayList<BackingTrack>> getFavoriteBTracks() {
        return Single.fromCallable(new Callable<ArrayList<BackingTrack>>() {
            @Override
            public ArrayList<BackingTrack> call() throws Exception {
                try {
                    // Loads only favorite tracks and rebuilds each track's chords list from its
                    // stored JSON. On any failure an empty list is returned.
                    List<BackingTrack> songs = BacktrackitApp.getBTrackDao().queryForEq("isFavorite", true);
                    Collections.reverse(songs);
                    Gson gson = new Gson();
                    Type chordsType = new TypeToken<ArrayList<Chord>>() {
                    }.getType();
                    for (BackingTrack track : songs) {
                        track.chords = gson.fromJson(track.chordsJson, chordsType);
                    }
                    Collections.sort(songs, new Comparator<BackingTrack>() {
                        @Override
                        public int compare(BackingTrack lhs, BackingTrack rhs) {
                            // Enabled tracks come first. Collections.sort is stable, so within
                            // each group the reversed query order stays.
                            return Boolean.compare(rhs.isEnabled, lhs.isEnabled);
                        }
                    });
                    return new ArrayList<>(songs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        });
    }

    /**
     * Fire-and-forget: the write is subscribed on the io scheduler, and this method returns before
     * it finishes. chordsJson is refreshed from chords before storing. An unknown trackID inserts
     * the whole track. A known one only copies isFavorite onto the stored row, so other changed
     * fields are not saved.
     */
    public void saveBTrack(final BackingTrack track) {

        Single<String> btTrackSet = Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    Gson gson = new Gson();
                    track.chordsJson = gson.toJson(track.chords);
                    List<BackingTrack> tracks = getBTrackDao().queryForEq("trackID", track.trackID);
                    if (tracks != null) {
                        if (tracks.isEmpty()) {
                            getBTrackDao().create(track);
                        } else {
                            tracks.get(0).isFavorite = track.isFavorite;
                            getBTrackDao().update(tracks.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        btTrackSet
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void addBTrackToFavorite(BackingTrack track) {
        // The favorite flag is set on a new BackingTrack built from the given one, not on the
        // caller's object, before saving.
        BackingTrack backingTrackCopy = new BackingTrack(track);
        backingTrackCopy.isFavorite = true;
        saveBTrack(backingTrackCopy);
    }

    /**
     * Returns a cold Single: the flag is cleared only once the caller subscribes. Only the first
     * row with this trackID is updated, and an unknown track is ignored.
     */
    public Single<String> removeBTrackFromFavorite(final BackingTrack track) {
        Single<String> btTrackDelete = Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    List<BackingTrack> tracks = getBTrackDao().queryForEq("trackID", track.trackID);
                    if (tracks != null && !tracks.isEmpty()) {
                        tracks.get(0).isFavorite = false;
                        getBTrackDao().update(tracks.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        return btTrackDelete;
    }

    /**
     * Runs the query on the calling thread. Returns false for an unknown track or on any failure.
     */
    public boolean isBTrackFavorite(BackingTrack track) {
        try {
            List<BackingTrack> tracks = getBTrackDao().queryForEq("trackID", track.trackID);
            if (tracks != null && !tracks.isEmpty()) {
                return tracks.get(0).isFavorite;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Single<String> createPlaylist(final String title, final ArrayList<SongFile> songs) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Playlist playlist = new Playlist();
                playlist.title = title;
                // create fills in the generated id on the new playlist, which the link rows
                // written by _addSongsToPlaylist need. The title is returned only when exactly one
                // row was inserted; the songs are added either way.
                final int changes = getPlaylistDao().create(playlist);

                if (songs != null && !songs.isEmpty()) {
                    _addSongsToPlaylist(playlist, songs);
                }

                if (changes == 1) {
                    return playlist.title;
                } else {
                    return null;
                }
            }
        });
    }

    public Single<Playlist> addSongsToPlaylist(final Playlist playlist, final List<SongFile> songs) {
        return Single.fromCallable(new Callable<Playlist>() {
            @Override
            public Playlist call() throws Exception {
                _addSongsToPlaylist(playlist, songs);
                return playlist;
            }
        });
    }

    /**
     * Runs on the calling thread and skips songs already linked to this playlist, so adding the
     * same song twice leaves one link. Any exception ends the loop, and the links made so far are
     * kept.
     */
    public void _addSongsToPlaylist(Playlist playlist, List<SongFile> songs) {
        try {
            for (SongFile songFile : songs) {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("song_id", songFile.getId());
                hashMap.put("playlist_id", playlist.mId);
                List<SongPlaylist> songPlaylists = getSongPlaylistDao().queryForFieldValues(hashMap);
                if (songPlaylists == null || songPlaylists.isEmpty()) {
                    int songType = 0;
                    if (songFile instanceof BackingTrack) {
                        BackingTrack track = (BackingTrack) songFile;
                        // Backing tracks are saved, or their favorite flag updated, in btracks
                        // through saveBTrack. The link then stores a bare SongFile carrying only
                        // the id, with song type 1, which getPlaylistSongs resolves back to the
                        // backing track.
                        saveBTrack(track);
                        // store only a plain reference to the backing track's id
                        int songId = songFile.getId();
                        songFile = new SongFile();
                        songFile.setId(songId);
                        songType = 1;
                    }
                    SongPlaylist songPlaylist = new SongPlaylist(songFile, playlist, songType);
                    getSongPlaylistDao().createOrUpdate(songPlaylist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Single<Boolean> saveLoop(final Loop loop) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // A loop on a backing track saves that track first, so getLoops can find it by
                    // id later. Any failure returns false instead of an error.
                    if (loop.isBackingTrack) {
                        saveBTrack((BackingTrack) loop.songFile);
                    }
                    getLoopDao().createOrUpdate(loop);
                    return true;
                } catch (Exception ignored) {
                }
                return false;
            }
        });
    }

    public Single<Boolean> deleteLoop(final Loop loop) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // Deletes by the loop's id through a delete builder. Returns true even when no
                    // row matched; only an exception gives false.
                    DeleteBuilder<Loop, Integer> builder = getLoopDao().deleteBuilder();
                    builder.where().eq("id", loop.id);
                    builder.delete();
                    return true;
                } catch (Exception ignored) {
                }
                return false;
            }
        });
    }

    public Single<Boolean> renameLoop(final Loop loop, final String newName) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                loop.name = newName;
                // Like renamePlaylist, the name is set on the caller's object before the update.
                // Returns true only when exactly one row changed.
                return getLoopDao().update(loop) == 1;
            }
        });
    }


    public Single<ArrayList<Loop>> getLoops() {
        return Single.fromCallable(new Callable<ArrayList<Loop>>() {
            @Override
            public ArrayList<Loop> call() throws Exception {
                try {
                    // Newest-first order is assumed from reversing queryForAll. Each loop's song
                    // is loaded from btracks by trackID or from songfiles by id, according to
                    // isBackingTrack. A failed lookup leaves songFile null.
                    List<Loop> loops = getLoopDao().queryForAll();
                    Collections.reverse(loops);
                    for (Loop loop : loops) {
                        try {
                            loop.songFile = loop.isBackingTrack ? getBackingTrack(loop.songId) : getSongDao().queryForEq("id", loop.songId).get(0);
                        } catch (Exception ignored) {
                        }
                    }
                    ArrayList<Loop> filtered = new ArrayList<>();
                    ArrayList<Loop> removedLoops = new ArrayList<>();
                    for (Loop loop : loops) {
                        if (loop.songFile != null) {
                            filtered.add(loop);
                        } else {
                            removedLoops.add(loop);
                        }
                    }
                    // remove object in db if referenced object removed
                    for (Loop loop : removedLoops) {
                        // Loops whose song is gone are left out of the result and deleted in the
                        // background. The returned list does not wait for these deletes.
                        deleteLoop(loop)
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                    }
                    return new ArrayList<>(filtered);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        });
    }

    private BackingTrack getBackingTrack(int bTrackId) {
        try {
            // Takes the first btracks row with this trackID and rebuilds its chords from
            // chordsJson. No row, or any parse failure, gives null.
            BackingTrack bTrack = getBTrackDao().queryForEq("trackID", bTrackId).get(0);
            Type chordsType = new TypeToken<ArrayList<Chord>>() {
            }.getType();
            bTrack.chords = mGson.fromJson(bTrack.chordsJson, chordsType);
            return bTrack;
        } catch (Exception ignored) { }
        return null;
    }

    public Single<Boolean> saveSplitTrackResult(final SplitTrackResult result) {
        return Single.fromCallable(() -> {
            try {
                // createOrUpdate inserts or replaces by id. Any exception is turned into false
                // instead of an error.
                getSplitTrackResultDao().createOrUpdate(result);
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    public Single<List<SplitTrackResult>> queryAllSplitTrackResults() {
        return Single.fromCallable(() -> {
            try {
                List<SplitTrackResult> results = getSplitTrackResultDao().queryForAll();
                // Reverses queryForAll order. Any failure gives an empty list.
                Collections.reverse(results);
                return new ArrayList<>(results);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        });
    }
}
