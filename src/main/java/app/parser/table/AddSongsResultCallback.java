package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;

import com.zallatix.BacktrackitApp;

/**
 * Handles the result of creating a playlist that holds the songs.
 */
public class AddSongsResultCallback implements f.a.m_2<String> {
    public final AddToPlaylistDialog dialog;

    public AddSongsResultCallback(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }

    @Override
    public void onSuccess(String playlistName) {
        AddToPlaylistDialog.showProgress(dialog, false);
        // A null name hides progress but leaves the dialog open and shows no message.
        if (playlistName != null) {
            String message = dialog.songs.size() == 1 ? "Song added to " + playlistName : "Songs added to " + playlistName;
            ToastHelper.show(BacktrackitApp.context, message, Toast.LENGTH_SHORT);
            dialog.dismiss();
        }
    }

    @Override
    public void a(Throwable e) {
        AddToPlaylistDialog.showProgress(dialog, false);
    }
}
