/*
 * Renames a playlist by setting its title and writing the row back. call returns true only when
 * exactly one row was updated.
 */
package app.db;

import com.zallatix.backtrackit.objects.Playlist;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class PlaylistRenameTask implements Callable {
    public final AppDatabase database;
    public final Playlist playlist;
    public final String newTitle;

    public PlaylistRenameTask(AppDatabase database, Playlist playlist, String newTitle) {
        this.database = database;
        this.playlist = playlist;
        this.newTitle = newTitle;
    }

    @Override
    public Object call() throws SQLException {
        // The title is changed on the passed object before the update, so that object holds the
        // new title even if the write changes no row.
        playlist.title = this.newTitle;
        int status = database.getPlaylistDao().update(playlist);
        return status == 1;
    }
}
