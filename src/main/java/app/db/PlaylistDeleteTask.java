/*
 * Deletes a playlist row and then every SongPlaylist link row carrying that playlist's id. call
 * returns the playlist when exactly one playlist row was removed, and null otherwise.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongPlaylist;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class PlaylistDeleteTask implements Callable {
    public final AppDatabase database;
    public final Playlist playlist;

    public PlaylistDeleteTask(AppDatabase database, Playlist playlist) {
        this.database = database;
        this.playlist = playlist;
    }

    @Override
    public Object call() throws SQLException {

        try {
            int rowsAffected = database.getPlaylistDao().delete(playlist);

            // The link rows are removed even when the playlist delete affected no rows.
            List<SongPlaylist> songsPlayLists = database.getSongPlaylistDao().queryForEq("playlist_id", playlist.mId);
            database.getSongPlaylistDao().delete(songsPlayLists);

            if (rowsAffected == 1) {
                return this.playlist;
            }
        } catch (android.database.SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
