/*
 * Builds a playlist's songs in link-row order. Each link with song type 1 is loaded as a backing
 * track by trackID and flagged showAsRow; every other link is read from the song file table by id.
 * Links whose song no longer exists are skipped.
 */
package app.db;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadPlaylistSongsTask implements Callable<ArrayList<SongFile>> {

  public final Playlist playlist;
  public final AppDatabase dbHelper;

  @Override
  public ArrayList<SongFile> call() throws SQLException {
    final ArrayList<SongFile> songs = new ArrayList<>();
    // Link rows and plain songs are read through the app-wide database, while backing tracks are
    // loaded through dbHelper.
    final List<SongPlaylist> songPlaylist =
        BacktrackitApp.database.getSongPlaylistDao().queryForEq("playlist_id", playlist.mId);

    for (int i = 0; i < songPlaylist.size(); i++) {
      final ArrayList<SongFile> tempSongs = new ArrayList<>();
      if (songPlaylist.get(i).getSongType() == 1) {
        final BackingTrack track =
            AppDatabase.loadBackingTrack(dbHelper, songPlaylist.get(i).getSongFile().getId());
        if (track != null) {
          track.showAsRow = true;
          // add the track to the list
          tempSongs.add(track);
        }
      } else {
        tempSongs.addAll(
            BacktrackitApp.database.getSongFileDao()
                .queryForEq("id", songPlaylist.get(i).getSongFile().getId()));
      }
      // Only the first match is kept, so each link adds at most one song.
      if (!tempSongs.isEmpty()) {
        songs.add(tempSongs.get(0));
      }
    }
    return songs;
  }

  public LoadPlaylistSongsTask(AppDatabase dbHelper, Playlist playlist) {
    this.dbHelper = dbHelper;
    this.playlist = playlist;
  }
}
