/*
 * Loads an album's songs sorted by track order. When the request covers all tracks it loads every
 * song by the artist; otherwise it keeps only the songs whose album id equals the request id.
 */
package app.db;

import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import com.zallatix.backtrackit.objects.Album;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadAlbumSongsTask implements Callable<ArrayList<SongFile>> {

  public final AppDatabase dbHelper;
  public final Album request;

  @Override
  public ArrayList<SongFile> call() throws SQLException {
    List<SongFile> songs = null;
    if (request.isAllTracks) {
      // Matches artistName exactly against the escaped artist title.
      songs =
          dbHelper
              .getSongFileDao()
              .queryForEq(
                  "artistName", ToastHelper.escapeSql(request.artist.title));

    } else {
      final HashMap<String, Object> fieldValues = new HashMap<>();
      // Reads every song row and filters by album id in memory.
      List<SongFile> tempSongs = dbHelper.getSongFileDao().queryForAll();
      ArrayList<SongFile> mySongs = new ArrayList<>();
      for (SongFile song : tempSongs) {
        if (song.getAlbumId().equals(request.id)) {
          mySongs.add(song);
        }
      }
      songs = mySongs;
    }

    // Songs with a missing or non-numeric track order count as -1, so they sort ahead of numbered
    // tracks.
    Collections.sort(songs, new TrackOrderComparator(this));
    ArrayList<SongFile> songList = new ArrayList<>(songs);
    return songList;
  }

  public LoadAlbumSongsTask(AppDatabase dbHelper, Album request) {
    this.dbHelper = dbHelper;
    this.request = request;
  }
}
