package app.download;

import android.util.Log;

import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.cache.DownloadItem;

import f.a.m_2;

public class DownloadCompletionObserver implements m_2 {
    public final DownloadService service;
    public final DownloadItem item;

    public DownloadCompletionObserver(DownloadService service, DownloadItem downloadable) {
        this.service = service;
        this.item = downloadable;
    }

    @Override
    public void a(Throwable error) {
        error.printStackTrace();
        service.downloadSubscription.h();
        DownloadService.handleDownloadError(service, item);
        Log.e("DownloadService", error.toString());
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
        // Kept on the service so the two completion callbacks below can reach it.
        service.downloadSubscription = disposable;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be an Integer; any other type throws ClassCastException.
        Integer result = (Integer) o;
        service.downloadSubscription.h();
        DownloadService.handleDownloadComplete(service, item, result);
    }
}
