/*
 * Observes the save-to-phone download Single, sharing the service's downloadSubscription field as
 * DownloadCompletionObserver does. It also records errors in Crashlytics and, after reporting
 * completion, posts a long toast telling the user whether the file was saved.
 */
package app.download;

import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.billing.ToastHelper;
import app.pelmeto.DownloadTrack;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


public class SaveResultObserver implements SingleObserver {
    public final DownloadService service;
    public final DownloadTrack item;

    public SaveResultObserver(DownloadService service, DownloadTrack item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(error);
        // The stored subscription is disposed before the service handles the error.
        service.downloadSubscription.dispose();
        DownloadService.handleDownloadError(service, item);
        Log.e("DownloadService", error.toString());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        service.downloadSubscription = disposable;
    }

    @Override
    public void onSuccess(Object o) {
        Integer result = (Integer) o;
        service.downloadSubscription.dispose();
        DownloadService.handleDownloadComplete(service, item, result);

        // 1 is the success code; -1 or any other value shows the failure toast.
        if (result == 1) {
            ToastHelper.postMessage(service, item.fileName + " has been saved " + "in the Music folder on your phone.", Toast.LENGTH_LONG);
        } else {
            ToastHelper.postMessage(service, item.fileName + " has failed to be saved", Toast.LENGTH_LONG);
        }
    }
}
