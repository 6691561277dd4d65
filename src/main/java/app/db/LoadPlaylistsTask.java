/*
 * Loads all playlists through the app-wide database and reverses them, newest first when rows come
 * back in insertion order; any error gives an empty list.
 */
package app.db;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadPlaylistsTask implements Callable<ArrayList<Playlist>> {

  @Override
  public ArrayList<Playlist> call() {
    try {
      final List<Playlist> playlists = BacktrackitApp.database.getPlaylistDao().queryForAll();
      // Reverses the DAO's list in place before copying it.
      Collections.reverse(playlists);
      ArrayList<Playlist> pList = new ArrayList<>(playlists);
      return pList;
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>();
    }
  }

  public LoadPlaylistsTask(AppDatabase dbHelper) {}
}
