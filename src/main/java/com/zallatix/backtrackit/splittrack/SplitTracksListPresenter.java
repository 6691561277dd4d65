/*
 * Loads all stored split-track results for the list screen without blocking the UI. The query runs
 * on the IO scheduler and its result comes back on the main thread, where the activity shows the
 * list. A progress indicator is on while the query runs. The subscription is kept in a
 * CompositeDisposable, which destroy disposes, and the view reference is then dropped.
 */
package com.zallatix.backtrackit.splittrack;

import com.zallatix.BacktrackitApp;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class SplitTracksListPresenter {
    private SplitTracksListActivity view;
    private CompositeDisposable compositeDisposable;

    public SplitTracksListPresenter(SplitTracksListActivity view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Disposing cancels any pending query, so no callback reaches the activity after this.
     */
    public void destroy() {
        compositeDisposable.dispose();
        compositeDisposable = null;
        view = null;
    }

    /**
     * Requires that destroy has not been called, since it uses both the view and the disposable
     * container.
     */
    public void loadSplitTracks() {
        view.showProgressIndicator(true);

        final Single<List<SplitTrackResult>> loadCards = BacktrackitApp.helper.queryAllSplitTrackResults();

        // The order of observeOn and subscribeOn does not matter here: the query runs on IO and
        // delivery happens on the main thread.
        loadCards
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<SplitTrackResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription so destroy can cancel it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<SplitTrackResult> cards) {
                        view.showProgressIndicator(false);
                        view.showSplitTracksList(cards);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the progress indicator; the list is left as it was
                        // and the error is not shown.
                        view.showProgressIndicator(false);
                    }
                });
    }
}
