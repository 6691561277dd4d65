/*
 * Callable that copies the activity's selected songs and adds them to its playlist in the
 * database. It then posts a PlaylistMessage on the default EventBus with code 70, the playlist ID
 * as text and the copied songs. SelectSongsButtonListener runs it on the io scheduler.
 */
package app.listeners;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.SelectSongsActivity;
import com.zallatix.backtrackit.objects.SongFile;

import org.greenrobot.eventbus.EventBus;

import app.events.PlaylistMessage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// save songs to a playlist
public class SaveSongsTask implements Callable<Boolean> {
    public final SelectSongsActivity activity;

    public SaveSongsTask(SelectSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call() {
        ArrayList<SongFile> songs = new ArrayList<>();
        for (SongFile selectedSong : activity.selectedSongs) {
            songs.add(selectedSong);
        }
        BacktrackitApp.database.addSongsToPlaylist(activity.playlist, songs);
        // The message is posted after the database write, so subscribers see songs that are
        // already stored.
        EventBus.getDefault().post(new PlaylistMessage(
                70,
                String.valueOf(activity.playlist.mId),
                songs
        ));
        return true;
    }
}
