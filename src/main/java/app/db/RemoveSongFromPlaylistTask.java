/*
 * Removes one song from a playlist by deleting every link row that pairs the song's id with the
 * playlist's mId.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class RemoveSongFromPlaylistTask implements Callable<Integer> {

  public final SongFile song;
  public final Playlist playlist;
  public final AppDatabase dbHelper;

  @Override
  public Integer call() throws SQLException {
    try {
      final HashMap<String, Object> fieldValues = new HashMap<>();
      fieldValues.put("song_id", song.getId());
      fieldValues.put("playlist_id", playlist.mId);

      final List<SongPlaylist> songPlaylists =
          dbHelper.getSongPlaylistDao().queryForFieldValues(fieldValues);

      for (SongPlaylist songPlaylist : songPlaylists) {
        dbHelper.getSongPlaylistDao().delete(songPlaylist);
      }
      // Returns 1 even when no link row matched.
      return 1;
    } catch (android.database.SQLException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public RemoveSongFromPlaylistTask(AppDatabase dbHelper, SongFile song, Playlist playlist) {
    this.dbHelper = dbHelper;
    this.song = song;
    this.playlist = playlist;
  }
}
