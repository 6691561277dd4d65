/*
 * Reports the result of deleting a loop with a short toast, and reloads the loops list after a
 * successful delete.
 */
package app.cache;

import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class LoopDeleteObserver implements SingleObserver<Boolean> {

    public final LoopsListPresenter presenter;

    public LoopDeleteObserver(LoopsListPresenter presenter) { this.presenter = presenter; }

    /**
     * The subscription is not stored, so the presenter cannot dispose this operation.
     */
    @Override
    public void onSubscribe(Disposable p0) {
    }

    @Override
    public void onSuccess(Boolean p0) {
        // False counts as failure: it shows the generic error text and does not reload the list.
        String message = presenter.view.getString(p0 ? R.string.loop_deleted_message : R.string.error_message);

        ToastHelper.postMessage(BacktrackitApp.get(), message, Toast.LENGTH_SHORT);

        if (p0) presenter.loadLoops();
    }

    @Override
    public void onError(Throwable p0) {
        ToastHelper.postMessage(BacktrackitApp.get(), presenter.view.getString(R.string.error_message), Toast.LENGTH_SHORT);
    }
}
