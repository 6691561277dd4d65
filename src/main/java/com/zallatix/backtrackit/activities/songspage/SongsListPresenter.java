/*
 * Presenter for the songs list: it loads songs on a background thread, sorts them by a stored
 * preference, runs analysis over them and sends the results to an attached view. The list lives in
 * songFiles. scanAllSongs sets it, and analyzeAllSongs, sortList and getSongFiles read it, so
 * those need a successful scan first. Results arrive on the main thread, and the callbacks that
 * touch the view check for null because detachView can clear it while work is still running.
 */
package com.zallatix.backtrackit.activities.songspage;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.data.Presenter;
import com.zallatix.backtrackit.data.SongAnalyzer;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SongsListPresenter implements Presenter<SongsPageContract.SongsListView> {
    private static final String TAG = "SongsListPresenter";

    private SongsPageContract.SongsListView mView;
    /**
     * Holds the current load so a repeated scanAllSongs can cancel the earlier one.
     */
    private Disposable mScanAllSongsDisposable;
    /**
     * Null until the first successful scan; each later success replaces it.
     */
    private List<SongFile> songFiles;
    /**
     * True from the start of analyzeAllSongs until the stream completes or fails, or stopScanning
     * runs.
     */
    private boolean isScanning = false;
    private SongAnalyzer mSongAnalyzer = new SongAnalyzer();
    /**
     * Collects every subscription this presenter makes.
     */
    private CompositeDisposable mCompositeDisposables = new CompositeDisposable();

    @Override
    public void attachView(SongsPageContract.SongsListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public List<SongFile> getSongFiles() {
        return songFiles;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void analyzeAllSongs() {
        FirebaseCrashlytics.getInstance().log("3SongsListPresenter Analyzing all songs");
        isScanning = true;
        if (mView != null) {
            mView.onAnalysisStarted();
        }
        // Analysis runs on the io scheduler, and each emitted index is handled on the main thread.
        mSongAnalyzer.analyze(songFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposables.add(d);
                    }

                    @Override
                    public void onNext(Integer newItemIndex) {
                        if (mView != null) {
                            mView.updateSongAtIndex(newItemIndex);
                            // The index is zero-based, so index 0 of 10 songs shows "(1/10)".
                            mView.updateProgressTextMenu("(" + (newItemIndex + 1) + "/" + songFiles.size() + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isScanning = false;
                        if (mView != null) {
                            mView.onAnalysisCompleted(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isScanning = false;
                        if (mView != null) {
                            mView.onAnalysisCompleted(true);
                        }
                    }
                });
    }

    public void stopScanning() {
        // The flag is cleared at once, without waiting for the stream's completion callback.
        isScanning = false;
        if (mSongAnalyzer != null)
            mSongAnalyzer.stop();
    }

    public void sortList(final boolean isSortedAlphabetically) {
        // Saves the chosen order as a preference and then sorts songFiles in place. Both scheduler
        // calls point to the main thread, so this work runs there, and any error is dropped.
        Single.fromCallable(() -> {
            PreferenceHelper.getInstance(mView.getContext()).setSortAlphabetically(isSortedAlphabetically);
            SongsFetchHelper.sortSongs(songFiles, isSortedAlphabetically);
            return true;
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposables.add(d);
            }

            @Override
            public void onSuccess(Boolean success) {
                if (mView != null) {
                    mView.updateSortAlphabeticallyMenuItemText(isSortedAlphabetically);
                    mView.onLoadSongsCompleted(songFiles);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void scanAllSongs() {
        FirebaseCrashlytics.getInstance().log("3SongsListPresenter scanAllFiles");
        // Cancels a load still in flight, so only the latest scan can replace songFiles.
        if (mScanAllSongsDisposable != null) {
            mScanAllSongsDisposable.dispose();
        }
        if (mView != null)
            mView.onLoadSongsStarted();
        // The scan and both mapping steps run on the io scheduler.
        Single.fromCallable(() -> SongsFetchHelper.scanAllSongs(mView.getContext()))
                .map(songFiles -> {
                    // Records each file's position before sorting, e.g. the third file scanned
                    // gets 2, so the scan order is still known after sorting.
                    for (int i = 0; i < songFiles.size(); i++) {
                        songFiles.get(i).originalOrder = i;
                    }
                    return songFiles;
                })
                .map(songFiles -> {
                    // Sorts with the saved preference, so a fresh load keeps the order last picked
                    // in sortList.
                    SongsFetchHelper.sortSongs(songFiles, PreferenceHelper.getInstance(mView.getContext()).getSortAlphabetically());
                    return songFiles;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<SongFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next scanAllSongs call can dispose this load.
                        mScanAllSongsDisposable = d;
                        mCompositeDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<SongFile> songFileList) {
                        FirebaseCrashlytics.getInstance().log("3SongsListPresenterScan all songs task onPostExecute");
                        songFiles = songFileList;
                        if (mView != null) {
                            mView.onLoadSongsCompleted(songFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A null list tells the view the load failed, and songFiles keeps its
                            // earlier value.
                            mView.onLoadSongsCompleted(null);
                        }
                    }
                });
    }
}
