/*
 * Receives the playlist that the dialog's songs were just added to and hides the progress bar. It
 * then toasts a singular or plural message with the playlist title. Next it posts a
 * PlaylistMessage on the default EventBus carrying a fixed code, the playlist id as a string and
 * the songs, and finally closes the dialog.
 */
package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;
import app.events.PlaylistMessage;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.Playlist;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddToPlaylistCallback implements SingleObserver<Playlist> {
    public final AddToPlaylistDialog dialog;

    public AddToPlaylistCallback(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Playlist playlist) {
        AddToPlaylistDialog.showProgress(dialog, false);

        String message = dialog.songs.size() == 1 ? "Song added to " + playlist.title : "Songs added to " + playlist.title;
        ToastHelper.postMessage(BacktrackitApp.get(), message, Toast.LENGTH_SHORT);
        EventBus.getDefault().post(new PlaylistMessage(70, String.valueOf(playlist.mId), dialog.songs));
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // A failed add only stops the progress bar, so the dialog stays open for another pick.
        AddToPlaylistDialog.showProgress(dialog, false);
    }
}
