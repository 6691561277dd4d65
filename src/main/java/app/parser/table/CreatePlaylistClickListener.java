package app.parser.table;

import android.view.View;
import android.widget.EditText;

import app.db.CreatePlaylistTask;

import com.zallatix.BacktrackitApp;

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
        // Only an empty name is rejected; a name made of spaces passes.
        if (!name.isEmpty()) {
            dialog.setBusy(true);
            CreatePlaylistTask task = new CreatePlaylistTask(BacktrackitApp.database, name, dialog.songs);
            new f.a.r.e.d.a_2<>(task)
                    .c(f.a.n.a.a_2.a())
                    .h(f.a.s.a_2.a)
                    .f(new AddSongsResultCallback(dialog));

            // The input dialog closes at once; the parent dialog waits for AddSongsResultCallback.
            dialog.inputDialog.dismiss();
        } else {
            // The input dialog stays open so the name can be corrected.
            nameInput.setError("Please input a name");
        }
    }
}
