/*
 * Removes several songs from a playlist, deleting for each song every link row that holds its id
 * and the playlist's mId.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class RemoveSongsFromPlaylistTask implements Callable<Integer> {

  public final List songs;
  public final Playlist playlist;
  public final AppDatabase dbHelper;

  @Override
  public Integer call() throws SQLException {
    try {
      for (int i = 0; i < songs.size(); i++) {
        // Each element must be a SongFile, because the raw list is cast one item at a time.
        final SongFile song = (SongFile) songs.get(i);
        final HashMap<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("song_id", song.getId());
        fieldValues.put("playlist_id", playlist.mId);

        final List<SongPlaylist> songPlaylists =
            dbHelper.getSongPlaylistDao().queryForFieldValues(fieldValues);

        for (SongPlaylist songPlaylist : songPlaylists) {
          dbHelper.getSongPlaylistDao().delete(songPlaylist);
        }
      }

      // 1 means the loop finished, not that any row was deleted.
      return 1;
    } catch (android.database.SQLException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public RemoveSongsFromPlaylistTask(AppDatabase dbHelper, List songs, Playlist playlist) {
    this.dbHelper = dbHelper;
    this.songs = songs;
    this.playlist = playlist;
  }
}
