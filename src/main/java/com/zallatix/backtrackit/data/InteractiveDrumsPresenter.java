/*
 * Loads the interactive drums sections from the API and passes them to an attached SectionsView.
 * attachView must come before loadSections, which uses the view at once. A single disposable
 * tracks the request and is cancelled on reload or detach. The first response is cached in
 * mSections, and any later response is ignored, so the list is built only once per presenter.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Section;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class InteractiveDrumsPresenter implements Presenter<SectionsView> {

    public static final String TAG = "InterDrumsPresenter";
    /**
     * Null until the first response arrives. Its state decides whether an error shows the full
     * error message.
     */
    private ArrayList<Section> mSections;
    private APIManager mAPIManager;
    private SectionsView mView;
    /**
     * Only the current page request. It is replaced on each subscription.
     */
    private Disposable mDisposable;

    public InteractiveDrumsPresenter(APIManager apiManager) {
        mAPIManager = apiManager;
    }

    @Override
    public void attachView(SectionsView view) {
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
     * Shows progress and cancels the previous request before starting a new one, so only the
     * latest subscription can deliver.
     */
    public void loadSections() {
        mView.showProgressIndicator(true);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Work runs on the io scheduler. Results arrive on the main thread, with errors delayed
        // behind any values already emitted.
        mAPIManager.getInteractiveDrumsPage()
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<InteractiveDrumsAPIResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error loading songs", e);
                        mView.showProgressIndicator(false);
                        // The error message is shown only when no sections have been displayed
                        // yet.
                        if (mView != null && (mSections == null || mSections.isEmpty())) {
                            mView.showMessage(R.string.error_message);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(InteractiveDrumsAPIResponse response) {
                        if (mSections == null) {
                            // Copies response.sections into a new list, so the cached list is
                            // separate from the response object.
                            mSections = new ArrayList<>(response.sections);
                            mView.showSectionsList(mSections);
                        }
                    }
                });
    }

}
