/*
 * Callable that links the given songs to a playlist through AppDatabase.addSongsToPlaylist and
 * then returns the same playlist object, so the work can run on any executor or Rx scheduler.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;

import java.util.List;
import java.util.concurrent.Callable;

public class AddSongsToPlaylistTask implements Callable<Playlist> {

  public final Playlist playlist;
  public final List songs;
  public final AppDatabase dbHelper;

  @Override
  public Playlist call() {
    dbHelper.addSongsToPlaylist(playlist, songs);
    return playlist;
  }

  public AddSongsToPlaylistTask(AppDatabase dbHelper, Playlist playlist, List songs) {
    this.dbHelper = dbHelper;
    this.playlist = playlist;
    this.songs = songs;
  }
}
