/*
 * Handles the Create button of the new-playlist input. With a non-empty name it starts a task that
 * creates the playlist with the dialog's songs and routes the result to AddSongsResultCallback. It
 * then closes the input dialog.
 */
package app.parser.table;

import android.view.View;
import android.widget.EditText;

import app.db.CreatePlaylistTask;

import com.zallatix.BacktrackitApp;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreatePlaylistClickListener implements View.OnClickListener {
    public final AddToPlaylistDialog dialog;
    public final EditText nameInput;

    public CreatePlaylistClickListener(AddToPlaylistDialog dialog, EditText nameInput) {
        this.dialog = dialog;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        // Only an exactly empty string is rejected, so a name made of spaces passes. The input
        // dialog closes at once, while the outer dialog is closed later by the callback.
        if (!name.isEmpty()) {
            dialog.setBusy(true);
            CreatePlaylistTask task = new CreatePlaylistTask(BacktrackitApp.database, name, dialog.songs);
            Single.fromCallable(task)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AddSongsResultCallback(dialog));

            dialog.inputDialog.dismiss();
        } else {
            nameInput.setError("Please input a name");
        }
    }
}
