/*
 * Saves the loop currently set in MusicService under the name typed into the dialog. An empty name
 * only puts an error on the input and leaves the dialog open. Otherwise a Loop is built from the
 * service's loop bounds and the shown song. SaveLoopTask writes it on an IO thread and
 * SaveLoopCallback reports the result on the main thread. The dialog closes straight away, without
 * waiting for the save.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.db.AppDatabase;
import app.db.SaveLoopTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SaveLoopClickListener implements View.OnClickListener
{
    public final SongInfoActivity songInfoActivity;
    public final EditText nameInput;

    public SaveLoopClickListener(SongInfoActivity songInfoActivity, EditText nameInput) {
        this.songInfoActivity = songInfoActivity;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(View v) {
        String name = nameInput.getText().toString();
        // Only the empty string is rejected; a name made only of spaces is accepted.
        if (!name.isEmpty()) {
            Loop loop = new Loop();
            loop.isByBeat = MusicService.loopUsesBeats;
            // In the unit startActionPlayLoop takes back: beats (the Ms pair) or four-beat steps.
            if (loop.isByBeat) {
                loop.start = MusicService.loopStartMs;
                loop.end = MusicService.loopEndMs;
            } else {
                loop.start = MusicService.loopStartBeat;
                loop.end = MusicService.loopEndBeat;
            }
            SongFile songFile = songInfoActivity.currentSong;
            // Backing tracks are stored under their trackID parsed as an integer and flagged
            // isBackingTrack, while other songs use getId. The flag tells the two id spaces apart,
            // and a trackID that is not a whole number throws NumberFormatException.
            if (songFile instanceof BackingTrack) {
                loop.isBackingTrack = true;
                loop.songId = Integer.parseInt(((BackingTrack) songFile).trackID);
            } else {
                loop.songId = songFile.getId();
            }
            loop.songFile = songInfoActivity.currentSong;
            loop.name = name;
            AppDatabase databaseHelper = BacktrackitApp.database;
            SaveLoopTask saveLoopTask = new SaveLoopTask(databaseHelper, loop);
            Single.fromCallable(saveLoopTask).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SaveLoopCallback(songInfoActivity));
            songInfoActivity.getLoopDialog().dismiss();
        } else {
            nameInput.setError(songInfoActivity.getString(R.string.input_name_msg));
        }
    }
}
