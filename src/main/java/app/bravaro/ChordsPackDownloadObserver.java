/*
 * Receives the result of a chord pack unzip run. When the run throws, it prints the stack trace
 * and posts a short error toast through the manager's context.
 */
package app.bravaro;

import android.widget.Toast;

import app.billing.ToastHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


public class ChordsPackDownloadObserver implements SingleObserver {
    public final ChordsPackManager manager;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        Boolean zip = (Boolean) o;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        ToastHelper.postMessage(this.manager.context, "Sorry, something went wrong.", Toast.LENGTH_SHORT);
    }

    public ChordsPackDownloadObserver(ChordsPackManager manager) {
        this.manager = manager;
    }
}
