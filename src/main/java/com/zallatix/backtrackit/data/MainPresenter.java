/*
 * Loads backing tracks for a genre and shows them through a BackingTracksView. They come from the
 * API, or from the local helper when the genre id is "favoriteTracks". It keeps the raw tracks,
 * exposed by getTracks, and a display list of DisplayView items. The first API result calls
 * showSongsList, and later results refill the same list and call updateSongsList until reset drops
 * it. Both sources share one disposable, cancelled by the next load or by detachView.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainPresenter implements Presenter<BackingTracksView> {

    public static final String TAG = "MainPresenter";
    /**
     * Tracks from the latest result, null before any load. getTracks returns this same reference.
     */
    private ArrayList<BackingTrack> mBackingTracks;
    /**
     * The list instance handed to the view. Null means the next API result creates a new list and
     * calls showSongsList.
     */
    private ArrayList<DisplayView> mDisplayViews;
    private APIManager mAPIManager;
    private BackingTracksView mView;
    private Disposable mDisposable;

    public MainPresenter(APIManager apiManager) {
        mAPIManager = apiManager;
    }

    @Override
    public void attachView(BackingTracksView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Requires an attached view. The previous request of either kind is disposed before the new
     * one starts.
     */
    public void loadSongs(Genre genre) {
        mView.showProgressIndicator(true);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The id "favoriteTracks" switches to the locally stored favorites instead of the API.
        if ("favoriteTracks".equals(genre.id)) {
            getFavoriteBTracks();
        } else {
            // Work runs on the io scheduler, and results are delivered on the main thread with
            // errors delayed behind values.
            mAPIManager.getBackingTracks(genre)
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<APIResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Error loading songs", e);
                            // The error message appears only while no tracks are displayed.
                            if (mView != null && (mDisplayViews == null || mDisplayViews.isEmpty())) {
                                mView.showMessage(R.string.error_loading_songs);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(APIResponse response) {
                            mBackingTracks = response.songs;
                            if (mDisplayViews == null) {
                                mDisplayViews = new ArrayList<>();
                                mDisplayViews.addAll(response.songs);
                                // The item count is passed with the list; it equals the number of
                                // songs in this response.
                                mView.showSongsList(mDisplayViews, mDisplayViews.size());
                            } else {
                                // The existing instance is cleared and refilled, so the view
                                // receives the same list object it already holds.
                                mDisplayViews.clear();
                                mDisplayViews.addAll(response.songs);
                                mView.updateSongsList(mDisplayViews, mDisplayViews.size());
                            }
                        }
                    });
        }
    }

    /**
     * Clears the list before dropping it, so the instance passed to the view is emptied too. The
     * next API load then calls showSongsList again.
     */
    public void reset() {
        if (mDisplayViews != null) {
            mDisplayViews.clear();
            mDisplayViews = null;
        }
    }

    public ArrayList<BackingTrack> getTracks() {
        return mBackingTracks;
    }

    /**
     * Each favorites load builds a new display list and calls showSongsList, even when a list was
     * shown before.
     */
    private void getFavoriteBTracks() {
        BacktrackitApp.helper.getFavoriteBTracks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<BackingTrack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the API path's disposable, so a later loadSongs or detachView
                        // cancels this query.
                        mDisposable = d;
                    }

                    @Override
                    public void onSuccess(ArrayList<BackingTrack> backingTracks) {
                        mBackingTracks = backingTracks;
                        mDisplayViews = new ArrayList<>();
                        mDisplayViews.addAll(backingTracks);
                        mView.showSongsList(mDisplayViews, mDisplayViews.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error loading favorite btracks", e);
                        mView.showMessage(R.string.error_loading_songs);
                    }
                });
    }
}
