/*
 * Loads the subgenres of a genre and pushes the result to an attached view. A view is attached,
 * then loadSubGenres runs the API request on an IO thread and delivers results on the main thread,
 * and detachView clears the view and disposes of the running subscription. The last loaded list is
 * kept in mGenres, so a later failed load leaves an already visible list in place.
 */
package com.zallatix.backtrackit.activities.subgenres;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.APIManager;
import com.zallatix.backtrackit.data.Presenter;
import com.zallatix.backtrackit.data.SubGenresAPIResponse;
import com.zallatix.backtrackit.objects.Genre;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubGenresPresenter implements Presenter<SubGenresView> {

    public static final String TAG = "MainPresenter";

    private APIManager mAPIManager;
    private SubGenresView mView;
    private Disposable mDisposable;
    private List<Genre> mGenres;

    public SubGenresPresenter(APIManager apiManager) {
        mAPIManager = apiManager;
    }

    @Override
    public void attachView(SubGenresView view) {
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
     * A view must be attached before calling this, because the progress indicator is shown through
     * mView without a null check. Any earlier subscription is disposed first, so only the latest
     * request can update the view.
     */
    public void loadSubGenres(Genre genre) {
        mView.showProgressIndicator(true);
        if (mDisposable != null) {
            mDisposable.dispose(); // cancel any request still in progress
        }

        // Passing true to observeOn delays errors until items already queued have been delivered,
        // so a response that arrived before a failure is still shown.
        mAPIManager.getSubGenres(genre)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SubGenresAPIResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // hold disposable object to dismiss it later if needed
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(SubGenresAPIResponse response) {
                        mView.showProgressIndicator(false);
                        if (response.sections != null && !response.sections.isEmpty()) {
                            // Only the first section's data is used; any further sections are
                            // ignored.
                            mGenres = response.sections.get(0).data;
                            mView.showGenresList(mGenres);
                        } else {
                            mView.showMessage(R.string.error_message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "Error loading songs", throwable);
                        if (mView != null) {
                            mView.showProgressIndicator(false);
                        }
                        // The error message appears only when no genres have been loaded yet, so a
                        // refresh that fails after a successful load keeps the existing list
                        // without showing an error.
                        if (mView != null && (mGenres == null || mGenres.isEmpty())) {
                            mView.showMessage(R.string.error_message);
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }
}
