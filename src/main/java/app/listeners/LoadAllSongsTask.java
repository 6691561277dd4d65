/*
 * Callable that reads every SongFile row through the app database's DAO and returns them in an
 * ArrayList. A SQLException from the query passes to the caller.
 */
package app.listeners;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.SelectSongsActivity;
import com.zallatix.backtrackit.objects.SongFile;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// query all songs
public class LoadAllSongsTask implements Callable<List<SongFile>> {
    public LoadAllSongsTask(SelectSongsActivity activity) {}

    @Override
    public List<SongFile> call() throws SQLException {
        List<SongFile> list = BacktrackitApp.database.getSongFileDao().queryForAll();
        return new ArrayList<>(list);  // make a copy
    }
}
