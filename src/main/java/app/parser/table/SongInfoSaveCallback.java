/*
 * Reports the outcome of saving edited song info for an EditSongInfoDialog. On success the boolean
 * is not checked: the dialog's listener, if set, gets the dialog's song and the dialog closes. On
 * error a short toast appears and the dialog stays open.
 */
package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SongInfoSaveCallback implements SingleObserver<Boolean> {

    public final EditSongInfoDialog dialog;

    public SongInfoSaveCallback(EditSongInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) { }

    @Override
    public void onSuccess(Boolean ok) {
        if (dialog.listener != null)
            dialog.listener.onSongInfoSaved(dialog.song);
        dialog.dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.postMessage(dialog.dialog.getContext(), "Sorry, something went wrong",
                Toast.LENGTH_SHORT);
    }
}
