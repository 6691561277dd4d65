/*
 * Receives a download Single's outcome for DownloadService. onSubscribe stores the Disposable in
 * the service's shared downloadSubscription field. onSuccess and onError dispose that field's
 * subscription before reporting completion with the result, or an error, for the item.
 */
package app.download;

import android.util.Log;

import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.cache.DownloadableItem;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


public class DownloadCompletionObserver implements SingleObserver {
    public final DownloadService service;
    public final DownloadableItem item;

    public DownloadCompletionObserver(DownloadService service, DownloadableItem downloadable) {
        this.service = service;
        this.item = downloadable;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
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
        // The source Single must emit an Integer; any other type fails this cast.
        Integer result = (Integer) o;
        service.downloadSubscription.dispose();
        DownloadService.handleDownloadComplete(service, item, result);
    }
}
