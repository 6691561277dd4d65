/*
 * Scans the song files off the main thread and hands the result to the songs list screen. Each
 * scan cancels the previous one and runs LoadSongsCallable on the io scheduler. The list then
 * passes through OriginalOrderMapper and SortListMapper and is delivered on the main thread, where
 * it is stored in songs and shown. The view may be null, in which case a successful result is only
 * stored.
 */
package app.presenter.songs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.cache.CancelFlag;

import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SongsListPresenter {

    /** The view */
    public SongsListView view;
    
    /** The songs */
    public List<SongFile> songs;

    public boolean isScanning = false;

    public CancelFlag fileScanner = new CancelFlag();

    public Disposable disposable;
    public CompositeDisposable disposables = new CompositeDisposable();

    /** Scans all song files and shows them in the view */
    public void scanAllFiles() {

        FirebaseCrashlytics.getInstance().log("3SongsListPresenter scanAllFiles");

        // Disposing the running scan first keeps an older, slower scan from overwriting the list
        // of a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        if (view != null) {
            ((SongsListActivity) view).refreshLayout.setRefreshing(true);
        }

        Single.fromCallable(new LoadSongsCallable(this))
            .map(OriginalOrderMapper.INSTANCE)
                .map(new SortListMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<List<SongFile>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Both the latest handle and the composite keep the subscription, so either
                    // this scan alone or all scans together can be cancelled.
                    disposable = d;
                    disposables.add(d);
                }

                @Override
                public void onSuccess(List<SongFile> result) {
                    FirebaseCrashlytics.getInstance().log("3SongsListPresenterScan all songs task onPostExecute");

                    songs = result;

                    if (view != null) {
                        ((SongsListActivity) view).showSongs(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the view is given null instead of a list, and songs keeps
                    // whatever the last successful scan stored.
                    if (view != null) {
                        ((SongsListActivity) view).showSongs(null);
                    }
                }
            });
    }
}
