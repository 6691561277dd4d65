package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;
import app.events.PlaylistMessage;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.Playlist;

/**
 * Handles the result of adding songs to an existing playlist.
 */
public class AddToPlaylistCallback implements f.a.m_2<Playlist> {
    public final AddToPlaylistDialog dialog;

    public AddToPlaylistCallback(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }

    @Override
    public void onSuccess(Playlist playlist) {
        AddToPlaylistDialog.showProgress(dialog, false);

        // Exactly one song gives "Song added"; zero or several give "Songs added".
        String message = dialog.songs.size() == 1 ? "Song added to " + playlist.title : "Songs added to " + playlist.title;
        ToastHelper.show(BacktrackitApp.context, message, Toast.LENGTH_SHORT);
        n.a.a.c_2.c().g(new PlaylistMessage(70, String.valueOf(playlist.mId), dialog.songs));
        dialog.dismiss();
    }

    @Override
    public void a(Throwable e) {
        // On this Throwable path the dialog stays open with progress hidden; it closes only on
        // success.
        AddToPlaylistDialog.showProgress(dialog, false);
    }
}
