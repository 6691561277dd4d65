/*
 * Copies the key and tempo chosen in the song edit sheet onto its song. It then saves that song on
 * an io thread, with SongInfoSaveCallback taking the result on the main thread.
 */
package app.parser.table;

import android.view.View;

import app.db.SongFileUpdateTask;

import com.zallatix.BacktrackitApp;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SaveSongClickListener implements View.OnClickListener {
    public final EditSongInfoDialog sheet;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        String key = this.sheet.keyNames[this.sheet.keyPicker.getValue()];
        // A tempo picker value of 49 is saved as a bpm of -1, and the key "None" is saved as a
        // null key; every other value is stored as picked.
        if (this.sheet.tempoPicker.getValue() == 49) {
            i = -1;
        } else {
            i = this.sheet.tempoPicker.getValue();
        }
        this.sheet.song.key = key.equals("None") ? null : key;
        this.sheet.song.bpm = i;

        SongFileUpdateTask task = new SongFileUpdateTask(BacktrackitApp.database, this.sheet.song);
        Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SongInfoSaveCallback(this.sheet));
    }

    public SaveSongClickListener(EditSongInfoDialog sheet) {
        this.sheet = sheet;
    }
}
