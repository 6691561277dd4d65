/*
 * Receives the result of creating a playlist from the add-to-playlist dialog's songs. It always
 * hides the dialog's progress bar first. On a non-null name it shows a singular or plural toast
 * and closes the dialog.
 */
package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;

import com.zallatix.BacktrackitApp;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AddSongsResultCallback implements SingleObserver<String> {
    public final AddToPlaylistDialog dialog;

    public AddSongsResultCallback(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(String playlistName) {
        AddToPlaylistDialog.showProgress(dialog, false);
        // A null name leaves the dialog open and shows no message.
        if (playlistName != null) {
            String message = dialog.songs.size() == 1 ? "Song added to " + playlistName : "Songs added to " + playlistName;
            ToastHelper.postMessage(BacktrackitApp.get(), message, Toast.LENGTH_SHORT);
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        AddToPlaylistDialog.showProgress(dialog, false);
    }
}
