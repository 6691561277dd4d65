package app.download;

import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.billing.ToastHelper;
import app.pelmeto.DownloadTrack;

import f.a.m_2;

/**
 * Handles the outcome of saving a track: tells the service it finished, then shows a toast saying
 * whether the save worked.
 */
public class SaveResultObserver implements m_2 {
    public final DownloadService service;
    public final DownloadTrack item;

    public SaveResultObserver(DownloadService service, DownloadTrack item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void a(Throwable error) {
        error.printStackTrace();
        // The error is also recorded in Crashlytics before the service handles it.
        FirebaseCrashlytics.getInstance().recordException(error);
        service.downloadSubscription.h();
        DownloadService.handleDownloadError(service, item);
        Log.e("DownloadService", error.toString());
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
        service.downloadSubscription = disposable;
    }

    @Override
    public void onSuccess(Object o) {
        Integer result = (Integer) o;
        service.downloadSubscription.h();
        DownloadService.handleDownloadComplete(service, item, result);

        // result is unboxed here, so a null result throws; only 1 counts as saved, and -1 or any
        // other code shows the failure toast.
        if (result == 1) {
            ToastHelper.showToast(service, item.fileName + " has been saved " + "in the Music folder on your phone.", Toast.LENGTH_LONG);
        } else {
            ToastHelper.showToast(service, item.fileName + " has failed to be saved", Toast.LENGTH_LONG);
        }
    }
}
