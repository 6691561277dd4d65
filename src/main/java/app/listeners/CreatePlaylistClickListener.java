package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.PlaylistsActivity;

import app.db.CreatePlaylistTask;
import app.db.DatabaseHelper;

import f.a.s.a_2;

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

    // Only a non-empty name creates a playlist. The name is not trimmed, so spaces alone pass. An
    // empty name keeps the dialog open with an error.
    if (!name.isEmpty()) {
      DatabaseHelper dbHelper = BacktrackitApp.dbHelper;
      CreatePlaylistTask createTask = new CreatePlaylistTask(dbHelper, name, null);
      new f.a.r.e.d.a_2<>(createTask)
          .c(f.a.n.a.a_2.a())
          .h(a_2.a)
          .f(new PlaylistCreatedObserver(playlistsActivity));
      // The dialog closes once the task is handed off; the result goes to PlaylistCreatedObserver.
      playlistsActivity.dialog.dismiss();
    } else {
      nameInput.setError("Please input a name");
    }
  }
}
