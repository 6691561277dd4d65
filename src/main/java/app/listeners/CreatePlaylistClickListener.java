/*
 * Creates a playlist from the typed name when the dialog's button is clicked. A non-empty name
 * starts CreatePlaylistTask on the app database, and the dialog closes at once.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.PlaylistsActivity;

import app.db.CreatePlaylistTask;
import app.db.AppDatabase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreatePlaylistClickListener implements View.OnClickListener {

  public final PlaylistsActivity playlistsActivity;
  public final EditText nameInput;

  public CreatePlaylistClickListener(PlaylistsActivity playlistsActivity, EditText nameInput) {
    this.playlistsActivity = playlistsActivity;
    this.nameInput = nameInput;
  }

  @Override
  public void onClick(View view) {
    final String name = nameInput.getText().toString();

    // The name is not trimmed, so a name made only of spaces still passes this check.
    if (!name.isEmpty()) {
      AppDatabase dbHelper = BacktrackitApp.database;
      CreatePlaylistTask createTask = new CreatePlaylistTask(dbHelper, name, null);
      // The insert runs on an io thread and its result is delivered on the main thread, so
      // PlaylistsLoadObserver can update views.
      Single.fromCallable(createTask)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new PlaylistsLoadObserver(playlistsActivity));
      // The dialog closes once the task is handed off; the result goes to PlaylistsLoadObserver.
      playlistsActivity.dialog.dismiss();
    } else {
      nameInput.setError("Please input a name");
    }
  }
}
