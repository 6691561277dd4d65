/*
 * Writes a SongFile's current fields to its database row and returns true when exactly one row
 * changed; SQLException propagates out of call.
 */
package app.db;

import com.zallatix.backtrackit.objects.SongFile;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class SongFileUpdateTask implements Callable {
    public final AppDatabase database;
    public final SongFile songFile;

    public SongFileUpdateTask(AppDatabase database, SongFile songFile) {
        this.database = database;
        this.songFile = songFile;
    }

    @Override
    public Object call() throws SQLException {
        int status = database.getSongFileDao().update(songFile);
        return status == 1;
    }
}
