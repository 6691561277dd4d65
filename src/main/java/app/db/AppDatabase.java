/*
 * Wraps the app's ORMLite SQLite database: it creates and upgrades the tables for songs,
 * playlists, playlist links, cached API responses, backing tracks, loops and split-track results,
 * hands out lazily cached DAOs, and offers the queries and writes the app uses. Most operations
 * are returned as RxJava Singles that do nothing until subscribed, so the caller picks the thread;
 * saveBackingTrack and the stale-loop cleanup in getLoops subscribe themselves on the io
 * scheduler. Playlist membership is stored as SongPlaylist link rows keyed by song_id and
 * playlist_id. A song type of 1 on a link marks a backing track, whose full row sits in the
 * backing track table with its chords saved as JSON.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.CachedAPIResponse;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class AppDatabase extends OrmLiteSqliteOpenHelper {

  /**
   * Each DAO field stays null until its getter first runs, and stays null if getDao fails, so code
   * should go through the getters rather than read these fields directly.
   */
  public Dao<SongFile, Integer> songFileDao = null;
  public Dao<Playlist, Integer> playlistDao = null;
  public Dao<SongPlaylist, Integer> songPlaylistDao = null;
  public Dao<CachedAPIResponse, Integer> cachedApiResponseDao = null;
  public Dao<BackingTrack, Integer> backingTrackDao = null;
  public Dao<Loop, Integer> loopDao = null;
  public Dao<SplitTrackResult, Integer> splitTrackResultDao = null;
  /**
   * Shared Gson used to turn chordsJson back into chord lists in loadBackingTrack and
   * getFavoriteBTracks.
   */
  public Gson gson = new Gson();

  /**
   * Returns the first stored row whose trackID matches, with chords rebuilt from chordsJson. No
   * matching row makes get(0) throw; that exception, like any DAO or JSON error, is caught and the
   * result is null, e.g. trackId 42 with no stored row gives null.
   */
  public static BackingTrack loadBackingTrack(AppDatabase appDatabase, int trackId) {
    BackingTrack track = null;
    try {
      final List<BackingTrack> tracks =
          appDatabase.getBackingTrackDao().queryForEq("trackID", trackId);
      track = tracks.get(0);

      Type type = new ChordListLoader(appDatabase).getType();
      track.chords = (List) appDatabase.gson.fromJson(track.chordsJson, type);
    } catch (Exception e) {
      track = null;
    }
    return track;
  }

  /**
   * Serialises chords into chordsJson, then runs the write on the io scheduler and returns at
   * once, so the row may not exist yet when the caller continues. If no row has this trackID the
   * whole object is inserted; otherwise only isFavorite is copied onto the stored row and saved,
   * so other changed fields, including the new chordsJson, are not written. Errors are printed and
   * dropped.
   */
  public void saveBackingTrack(BackingTrack backingTrack) {
    Callable<String> saveBackingTrackCallable =
        new Callable<String>() {
          @Override
          public String call() {
            try {
              final Gson gson = new Gson();
              backingTrack.chordsJson = gson.toJson(backingTrack.chords);

              final List<BackingTrack> tracks =
                  getBackingTrackDao().queryForEq("trackID", backingTrack.trackID);
              if (tracks != null) {
                if (tracks.isEmpty()) {
                  getBackingTrackDao().create(backingTrack);
                } else {
                  tracks.get(0).isFavorite = backingTrack.isFavorite;
                  getBackingTrackDao().update(tracks.get(0));
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The string is discarded; a value is returned because an RxJava 2 Single cannot emit
            // null.
            return "";
          }
        };
    Single.fromCallable(saveBackingTrackCallable)
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  /*
   * When we register the app, we tell it what it should be called,
   * which file we'll be storing our database in, and the version
   * which can be used for upgrades.
   */
  public AppDatabase(Context context) {
    // The version number must equal the highest step in onUpgrade; raising it without adding a
    // step runs no new migration.
    super(context, "ormlite.db", null, 11);
    // Opening the database here makes onCreate or onUpgrade run during construction instead of on
    // the first query.
    getWritableDatabase();
  }

  /*
   * This gives us the playlist interface which is the gateway to the database itself
   */
  public Dao<Playlist, Integer> getPlaylistDao() {
    // Created on the first call and reused afterwards; if getDao throws, the field stays null,
    // null is returned, and the next call tries again. The other DAO getters follow the same
    // pattern.
    if (null == playlistDao) {
      try {
        playlistDao = getDao(Playlist.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return playlistDao;
  }

  /*
   * This gives us the songfile interface which is the gateway to the database itself
   */
  public Dao<SongFile, Integer> getSongFileDao() {
    if (null == songFileDao) {
      try {
        songFileDao = getDao(SongFile.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return songFileDao;
  }

  /*
   * This gives us the songplaylist interface which is the gateway to the database itself
   */
  public Dao<SongPlaylist, Integer> getSongPlaylistDao() {
    if (null == songPlaylistDao) {
      try {
        songPlaylistDao = getDao(SongPlaylist.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return songPlaylistDao;
  }

  /*
   * This gives us the splittrackresult interface which is the gateway to the database itself
   */
  public Dao<SplitTrackResult, Integer> getSplitTrackResultDao() {
    if (null == splitTrackResultDao) {
      try {
        splitTrackResultDao = getDao(SplitTrackResult.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return splitTrackResultDao;
  }

  /**
   * Reads the stored row by trackID rather than trusting the flag on the passed object; no row or
   * any error gives false.
   */
  public boolean isTrackFavorite(BackingTrack backingTrack) {
    boolean isFavorite = false;
    try {
      final List<BackingTrack> tracks =
          getBackingTrackDao().queryForEq("trackID", backingTrack.trackID);

      if (tracks != null && !tracks.isEmpty()) {
        isFavorite = tracks.get(0).isFavorite;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isFavorite;
  }

  /*
   * Drops the cached song file DAO and closes the helper's connection.
   */
  @Override
  public void close() {
    songFileDao = null;
    super.close();
  }

  /**
   * Adds each song unless a link row for this song and playlist already exists, so repeats are
   * skipped, including a song listed twice in songs, because the first link is written before the
   * second is checked. All songs share one try block, so an exception stops the songs that remain.
   */
  public void addSongsToPlaylist(final Playlist playlist, final List<SongFile> songs) {
    try {
      for (int i = 0; i < songs.size(); i++) {
        SongFile songFile = songs.get(i);
        // make sure they weren't already in the playlist
        final HashMap<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("song_id", songFile.getId());
        fieldValues.put("playlist_id", playlist.mId);

        List<SongPlaylist> results = getSongPlaylistDao().queryForFieldValues(fieldValues);

        if (results == null || results.isEmpty()) {
          int songType = 0;
          // A backing track is saved to its own table and linked as type 1 through a bare SongFile
          // carrying only its id; LoadPlaylistSongsTask later looks such ids up by trackID. The
          // save is asynchronous, so the link row may be written before the track row.
          if (songFile instanceof BackingTrack) {
            saveBackingTrack((BackingTrack) songFile);
            songType = 1;
            final int songId = songFile.getId();
            songFile = new SongFile();
            songFile.setId(songId);
          }
          final SongPlaylist songPlaylist = new SongPlaylist(songFile, playlist, songType);
          getSongPlaylistDao().createOrUpdate(songPlaylist);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * Create all the tables with OrmLite.  Also tries to catch appropriate stuff.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    // Tables are created in this order. A java.sql.SQLException on one is printed and stops the
    // rest, while Android's SQLException is rethrown as a RuntimeException and so escapes from
    // opening the database.
    try {
      TableUtils.createTable(connectionSource, SongFile.class);
      TableUtils.createTable(connectionSource, Playlist.class);
      TableUtils.createTable(connectionSource, SongPlaylist.class);
      TableUtils.createTable(connectionSource, CachedAPIResponse.class);
      TableUtils.createTable(connectionSource, BackingTrack.class);
      TableUtils.createTable(connectionSource, Loop.class);
      TableUtils.createTable(connectionSource, SplitTrackResult.class);
    } catch (android.database.SQLException e) {
      throw new RuntimeException(e);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /*
   * We need onUpgrade to properly migrate our database between versions.
   */
  @Override
  public void onUpgrade(
      SQLiteDatabase sqLiteDatabase,
      ConnectionSource connectionSource,
      int oldVersion,
      int newVersion) {
    // Steps are cumulative: each block runs when the stored version is below its number, so
    // upgrading from 5 runs the blocks for 6 through 11 in order. Every statement has its own try,
    // so a failing step, such as adding a column that already exists, is logged and the later
    // steps still run.
    if (oldVersion < 2) {
      try {
        TableUtils.createTable(connectionSource, Playlist.class);
        TableUtils.createTable(connectionSource, SongPlaylist.class);
      } catch (SQLException e) {
        Log.e(
            "[DatabaseHelper]",
            "tried to add Playlist and SongPlaylist tables, but it failed, likely already exists: "
                + e);
      }
    }
    if (oldVersion < 3) {
      try {
        // executeRaw runs the SQL exactly as written, so any DAO can alter any table; the song
        // file DAO is used for every raw statement in this method.
        getSongFileDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN album CHAR(25)");
      } catch (SQLException e) {
        Log.e(
            "[DatabaseHelper]",
            "tried to add Colum album for songfile, but it failed, likely already exists: " + e);
      }
    }
    if (oldVersion < 4) {
      try {
        TableUtils.createTable(connectionSource, CachedAPIResponse.class);
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add CachedApiResponse table, e= " + e);
      }
    }
    if (oldVersion < 5) {
      try {
        getSongFileDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN trackOrder CHAR(25)");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add trackOrder for songfile, e= " + e);
      }
    }
    if (oldVersion < 6) {
      try {
        TableUtils.createTable(connectionSource, BackingTrack.class);
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add BackingTrack table, e= " + e);
      }
    }
    if (oldVersion < 7) {
      try {
        getSongFileDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN beatgridStartMs FLOAT");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for songfile, e= " + e);
      }
      try {
        getSongFileDao().executeRaw("ALTER TABLE `btracks` ADD COLUMN isFavorite BOOLEAN");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add isFavorite for btracks, e= " + e);
      }
      try {
        TableUtils.createTable(connectionSource, Loop.class);
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add Loop table, e= " + e);
      }
    }
    if (oldVersion < 8) {
      try {
        getSongFileDao().executeRaw("ALTER TABLE `songfiles` ADD COLUMN beatgridStartMs FLOAT");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for songfile, e= " + e);
      }
    }
    if (oldVersion < 9) {
      try {
        getSongFileDao().executeRaw("ALTER TABLE `btracks` ADD COLUMN beatgridStartMs FLOAT");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add beatgridStartMs for btracks, e= " + e);
      }
    }
    if (oldVersion < 10) {
      try {
        getSongFileDao().executeRaw("ALTER TABLE `songplaylist` ADD COLUMN song_type INTEGER");
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add songType for songplaylist, e= " + e);
      }
    }
    if (oldVersion < 11) {
      try {
        TableUtils.createTable(connectionSource, SplitTrackResult.class);
      } catch (SQLException e) {
        Log.e("[DatabaseHelper]", "tried to add SplitTrackResult table, e= " + e);
      }
    }
  }

  public Dao<BackingTrack, Integer> getBackingTrackDao() {
    if (null == backingTrackDao) {
      try {
        backingTrackDao = getDao(BackingTrack.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return backingTrackDao;
  }

  public Dao<Loop, Integer> getLoopDao() {
    if (null == loopDao) {
      try {
        loopDao = getDao(Loop.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return loopDao;
  }

  public Dao<CachedAPIResponse, Integer> getCachedApiResponseDao() {
    if (null == cachedApiResponseDao) {
      try {
        cachedApiResponseDao = getDao(CachedAPIResponse.class);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return cachedApiResponseDao;
  }

  /** The backing track page's track: the stored row with this trackID, or null. */
  public BackingTrack getTrackPage(int trackId) {
    return loadBackingTrack(this, trackId);
  }

  /**
   * The title is set on the passed object inside the Single, before the update, so it stays
   * changed in memory even if the update fails. The result is true only when exactly one row was
   * updated, and DAO errors reach the subscriber as an error.
   */
  public Single<Boolean> renamePlaylist(final Playlist playlist, final String newTitle) {
    return Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        playlist.title = newTitle;
        return getPlaylistDao().update(playlist) == 1;
      }
    });
  }

  /**
   * Deletes the playlist row first, then every link row with its playlist_id. The playlist is
   * returned only when exactly one playlist row was deleted.
   */
  public Single<Playlist> deletePlaylist(final Playlist playlist) {
    return Single.fromCallable(new Callable<Playlist>() {
      @Override
      public Playlist call() throws Exception {
        // Link rows are removed even when this delete matched no row, so when the error is emitted
        // those links are already gone.
        int deletedRows = getPlaylistDao().delete(playlist);
        List<SongPlaylist> songPlaylists = getSongPlaylistDao().queryForEq("playlist_id", playlist.mId);
        getSongPlaylistDao().delete(songPlaylists);
        if (deletedRows == 1) {
          return playlist;
        }
        throw new SQLException("playlist not deleted");
      }
    });
  }

  public Single<Boolean> updateSong(final SongFile song) {
    return Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // True only when exactly one row changed; DAO errors reach the subscriber as an error.
        return getSongFileDao().update(song) == 1;
      }
    });
  }

  /** Newest playlists first when rows come back in insertion order. Any error gives an empty list. */
  public Single<ArrayList<Playlist>> getAllPlaylists() {
    return Single.fromCallable(new Callable<ArrayList<Playlist>>() {
      @Override
      public ArrayList<Playlist> call() {
        try {
          List<Playlist> playlists = getPlaylistDao().queryForAll();
          // Reverses the DAO's list in place and then copies it into the ArrayList return type.
          Collections.reverse(playlists);
          return new ArrayList<>(playlists);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return new ArrayList<>();
      }
    });
  }

  /** Favourite backing tracks, newest first, enabled ones before disabled ones. */
  public Single<ArrayList<BackingTrack>> getFavoriteBTracks() {
    return Single.fromCallable(new Callable<ArrayList<BackingTrack>>() {
      @Override
      public ArrayList<BackingTrack> call() {
        try {
          List<BackingTrack> tracks = getBackingTrackDao().queryForEq("isFavorite", true);
          Collections.reverse(tracks);
          Type type = new ChordListLoader(AppDatabase.this).getType();
          for (BackingTrack track : tracks) {
            // A null chordsJson leaves chords null, and a parse error on any track turns the whole
            // result into an empty list.
            track.chords = gson.fromJson(track.chordsJson, type);
          }
          // The sort is stable, so within the enabled group and the disabled group the
          // newest-first order from the reverse is kept. Comparing rhs to lhs puts true first: an
          // enabled lhs against a disabled rhs gives Boolean.compare(false, true) = -1.
          Collections.sort(tracks, new Comparator<BackingTrack>() {
            @Override
            public int compare(BackingTrack lhs, BackingTrack rhs) {
              return Boolean.compare(rhs.isEnabled, lhs.isEnabled);
            }
          });
          return new ArrayList<>(tracks);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return new ArrayList<>();
      }
    });
  }

  /**
   * Songs are linked only after the playlist row is inserted, since link rows are keyed by
   * playlist.mId. Returns the title, or an error when the insert changed no row.
   */
  public Single<String> createPlaylist(final String title, final ArrayList<SongFile> songs) {
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Playlist playlist = new Playlist();
        playlist.title = title;
        // create returns the number of rows inserted, not an id.
        final int changes = getPlaylistDao().create(playlist);
        if (songs != null && !songs.isEmpty()) {
          addSongsToPlaylist(playlist, songs);
        }
        // This check comes after linking, so the songs are already linked when the error is
        // raised.
        if (changes != 1) {
          throw new SQLException("playlist not created");
        }
        return playlist.title;
      }
    });
  }

  public Single<Boolean> deleteLoop(final Loop loop) {
    return Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        try {
          // Deletes by id through a delete builder and does not check how many rows were deleted,
          // so a missing row still gives true; only an exception gives false.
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
        // As in renamePlaylist, the name changes in memory before the update, and true means
        // exactly one row changed.
        loop.name = newName;
        return getLoopDao().update(loop) == 1;
      }
    });
  }

  /**
   * Loops, newest first, each with its song looked up again; loops whose song is gone are left out
   * and deleted in the background.
   */
  public Single<ArrayList<Loop>> getLoops() {
    return Single.fromCallable(new Callable<ArrayList<Loop>>() {
      @Override
      public ArrayList<Loop> call() {
        try {
          List<Loop> loops = getLoopDao().queryForAll();
          Collections.reverse(loops);
          ArrayList<Loop> filtered = new ArrayList<>();
          for (Loop loop : loops) {
            try {
              // A backing track is reloaded by trackID and a plain song by id. An empty song query
              // makes get(0) throw; that exception is swallowed and songFile keeps the value it
              // already had.
              loop.songFile = loop.isBackingTrack
                  ? loadBackingTrack(AppDatabase.this, loop.songId)
                  : getSongFileDao().queryForEq("id", loop.songId).get(0);
            } catch (Exception ignored) {
            }
            // The cleanup delete runs on the io scheduler without waiting, so the loop may still
            // be in the table when this list is returned.
            if (loop.songFile != null) {
              filtered.add(loop);
            } else {
              // remove object in db if referenced object removed
              deleteLoop(loop).subscribeOn(Schedulers.io()).subscribe();
            }
          }
          return filtered;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return new ArrayList<>();
      }
    });
  }

  public Single<List<SplitTrackResult>> queryAllSplitTrackResults() {
    return Single.fromCallable(new Callable<List<SplitTrackResult>>() {
      @Override
      public List<SplitTrackResult> call() {
        try {
          // Newest first when rows come back in insertion order; any error gives an empty list.
          List<SplitTrackResult> results = getSplitTrackResultDao().queryForAll();
          Collections.reverse(results);
          return new ArrayList<>(results);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return new ArrayList<>();
      }
    });
  }
}
