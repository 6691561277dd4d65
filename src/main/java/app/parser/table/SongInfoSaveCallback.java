package app.parser.table;

import android.widget.Toast;

import app.billing.ToastHelper;

/**
 * Outcome of saving song info. Success notifies the listener and closes the dialog; failure keeps
 * it open and shows a toast.
 */
public class SongInfoSaveCallback implements f.a.m_2<Boolean> {

    public final EditSongInfoDialog dialog;

    public SongInfoSaveCallback(EditSongInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void d(f.a.o.b_2 disposable) { }

    @Override
    public void onSuccess(Boolean ok) {
        // The listener may be null; the dialog still closes.
        if (dialog.listener != null)
            dialog.listener.onSongInfoSaved(dialog.song);
        dialog.dialog.dismiss();
    }

    @Override
    public void a(Throwable e) {
        ToastHelper.showToast(dialog.dialog.getContext(), "Sorry, something went wrong",
                Toast.LENGTH_SHORT);
    }
}
