/*
 * Action that stores the sheet's current SongFile with the song file DAO's createOrUpdate,
 * inserting a new row or updating the existing one. ResultSaveListener runs it on the IO
 * scheduler.
 */
package app.keyshift;

import com.zallatix.BacktrackitApp;

import java.sql.SQLException;
import io.reactivex.functions.Action;

public final class SaveSongAction implements Action {
    public final KeyBpmBottomSheet owner;

    public SaveSongAction(final KeyBpmBottomSheet owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() throws SQLException {
        final KeyBpmBottomSheet owner = this.owner;
        BacktrackitApp.database.getSongFileDao().createOrUpdate(owner.songFile);
    }
}
