/*
 * Inserts a playlist with the given name, links any songs to it, and returns the title on success.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CreatePlaylistTask implements Callable<String> {

  public final String name;
  public final ArrayList songs;
  public final AppDatabase dbHelper;

  @Override
  public String call() throws SQLException {
    final Playlist playlist = new Playlist();
    playlist.title = name;

    final int createdId = dbHelper.getPlaylistDao().create(playlist);
    if (songs != null && !songs.isEmpty()) {
      dbHelper.addSongsToPlaylist(playlist, songs);
    }

    // Dao.create returns the number of rows inserted, so 1 means success and any other count gives
    // null; the songs are linked before this check.
    return createdId == 1 ? playlist.title : null;
  }

  public CreatePlaylistTask(AppDatabase dbHelper, String name, ArrayList songs) {
    this.dbHelper = dbHelper;
    this.name = name;
    this.songs = songs;
  }
}
