package app.cache;

import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.billing.ToastHelper;

/**
 * Reports a loop rename with a toast and reloads the list only when it succeeded.
 */
public class LoopRenameObserver implements f.a.m_2<Boolean> {

    public final LoopsListPresenter presenter;

    public LoopRenameObserver(LoopsListPresenter presenter) { this.presenter = presenter; }

    @Override
    public void d(f.a.o.b_2 p0) {
    }

    @Override
    public void onSuccess(Boolean p0) {
        // A false result shows the generic error text; a null Boolean would throw on unboxing.
        String message = presenter.view.getString(p0 ? R.string.loop_renamed_message : R.string.error_message);

        ToastHelper.show(BacktrackitApp.instance, message, Toast.LENGTH_SHORT);

        // Reloading after success shows the new name in the list.
        if (p0) presenter.loadLoops();
    }

    @Override
    public void a(Throwable p0) {
        ToastHelper.show(BacktrackitApp.instance, presenter.view.getString(R.string.error_message), Toast.LENGTH_SHORT);
    }
}
