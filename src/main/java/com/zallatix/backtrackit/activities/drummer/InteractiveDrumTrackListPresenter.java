/*
 * Loads interactive drum tracks for a genre through APIManager and hands them to an attached
 * BackingTracksView as one list. attachView must be called before loadSongs. loadSongs shows the
 * progress indicator, disposes any earlier request, subscribes on the io scheduler and delivers
 * results on the main thread. Each response replaces both the track list returned by getTracks and
 * the display list; that list is shown the first time and updated on later loads. detachView drops
 * the view and disposes the running request.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.APIManager;
import com.zallatix.backtrackit.data.BackingTracksView;
import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.data.Presenter;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class InteractiveDrumTrackListPresenter implements Presenter<BackingTracksView> {

    public static final String TAG = "InterDrumListPresenter";

    /**
     * Created on the first response and reused afterwards, so later loads update the same list the
     * view already holds.
     */
    private ArrayList<DisplayView> mDisplayViews;
    private BackingTracksView mView;
    private Disposable mDisposable;
    private APIManager mAPIManager;
    private ArrayList<InteractiveDrumTrack> mBackingTracks;

    public InteractiveDrumTrackListPresenter(APIManager apiManager) {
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

    public void loadSongs(InteractiveDrumGenre drumGenre) {

        mView.showProgressIndicator(true);

        // Cancelling the previous request keeps an older genre's response from overwriting the new
        // one.
        if(mDisposable != null)
        mDisposable.dispose();

        Observable<InteractiveDrumTracksAPIResponse> observable = mAPIManager.getInteractiveDrumTracks(drumGenre);

        // observeOn with delayError set to true delivers items already emitted before passing an
        // error to onError.
        observable
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<InteractiveDrumTracksAPIResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error loading songs", e);

                        // The error message appears only while nothing is listed yet; when tracks
                        // are already shown, the failure is only logged.
                        if(mView != null && (mDisplayViews == null || mDisplayViews.isEmpty())) {
                            mView.showMessage(R.string.error_loading_songs);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(InteractiveDrumTracksAPIResponse apiResponse) {

                        mBackingTracks = apiResponse.tracks;

                        if(mDisplayViews == null) {
                            mDisplayViews = new ArrayList<>();
                            mDisplayViews.addAll(apiResponse.tracks);
                            mView.showSongsList(mDisplayViews, mDisplayViews.size());
                        }
                        else {
                            mDisplayViews.clear();
                            mDisplayViews.addAll(apiResponse.tracks);
                            mView.updateSongsList(mDisplayViews, mDisplayViews.size());
                        }
                    }
                });
    }

    /**
     * Returns null until the first response arrives.
     */
    public ArrayList<InteractiveDrumTrack> getTracks() {
        return mBackingTracks;
    }

}
