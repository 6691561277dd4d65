/*
 * Shows the user's playlists so the songs passed in can be added to one of them or to a new
 * playlist. onCreate binds the views and loads playlists off the main thread, and
 * PlaylistsLoadCallback fills the list from that result. Picking a row calls onPlaylistSelected,
 * which runs the add task and hands the outcome to AddToPlaylistCallback. The create button opens
 * a second input dialog whose button listeners reach back through the public inputDialog and songs
 * fields. Each of the three result callbacks hides the shared progress bar on both success and
 * error.
 */
package app.parser.table;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.AddSongsToPlaylistTask;
import app.db.LoadPlaylistsTask;
import app.ui.TrackListAdapter;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddToPlaylistDialog extends AlertDialog implements TrackListAdapter.TrackListListener, View.OnClickListener {
    public TrackListAdapter playlistAdapter;
    public TextView messageView;
    public RecyclerView playlistsView;
    public Button cancelButton, createButton;
    public AlertDialog inputDialog;
    public ProgressBar progressBar;
    /**
     * Songs to add. The callbacks read its size to choose singular or plural wording, and the add
     * callback forwards it in the playlist event.
     */
    public ArrayList<SongFile> songs;

    public AddToPlaylistDialog(Context context, ArrayList<SongFile> songs) {
        super(context, R.style.MyAlertDialogTheme);
        this.songs = songs;
    }

    @Override
    public void onPlaylistSelected(Playlist playlist) {
        // The progress bar stays visible until AddToPlaylistCallback hides it on success or error.
        setBusy(true);
        AddSongsToPlaylistTask task = new AddSongsToPlaylistTask(BacktrackitApp.database, playlist, songs);
        // The task runs on an io thread and the callback on the main thread, because the callback
        // touches views.
        Single.fromCallable(task).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AddToPlaylistCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_create:
                // Builds a separate input dialog and stores it in inputDialog, so the listeners on
                // its own buttons can dismiss it later.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.custom_input_dialog, null);
                alertDialogBuilder.setView(view);

                TextView titleView = view.findViewById(R.id.tv_dialog_title);
                titleView.setText("Create Playlist");
                EditText nameInput = view.findViewById(R.id.edit1);
                nameInput.setHint("Playlist name");

                Button okButton = view.findViewById(R.id.bt_ok);
                okButton.setText("Create");
                okButton.setOnClickListener(new CreatePlaylistClickListener(this, nameInput));

                Button cancelButton = view.findViewById(R.id.bt_cancel);
                cancelButton.setOnClickListener(new CancelInputClickListener(this));

                inputDialog = alertDialogBuilder.create();
                // Asking for the keyboard to open with the window is best effort: a failure is
                // only logged, and the input dialog is still shown.
                try {
                    Window window = inputDialog.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                } catch (Exception e) {
                    Log.w(AddToPlaylistDialog.class.getSimpleName(), "error showing keyboard e=" + e);
                }
                inputDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_to_playlist_dialog);

        playlistsView = findViewById(R.id.recyclerview_playlists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        playlistsView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(playlistsView.getContext(), linearLayoutManager.getOrientation());
        playlistsView.addItemDecoration(dividerItemDecoration);

        cancelButton = findViewById(R.id.bt_cancel);
        createButton = findViewById(R.id.bt_create);
        progressBar = findViewById(R.id.progress_bar);
        messageView = findViewById(R.id.tv_message);

        cancelButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        // The loading state starts here and ends in PlaylistsLoadCallback. setBusy needs
        // progressBar bound above, so this call must stay after the findViewById calls.
        setBusy(true);
        LoadPlaylistsTask loadTask = new LoadPlaylistsTask(BacktrackitApp.database);
        Single.fromCallable(loadTask).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PlaylistsLoadCallback(this));
    }

    /**
     * setBusy and showProgress set the same progress bar; they differ only in being an instance
     * call or a static one.
     */
    public final void setBusy(boolean busy) {
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Static form used by the result callbacks. The dialog must already have run onCreate so that
     * progressBar is bound.
     */
    public static void showProgress(AddToPlaylistDialog dialog, boolean show) {
        dialog.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
