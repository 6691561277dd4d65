/*
 * Fetches the home page sections for the user's stored instrument, filters them and hands them to
 * the attached HomeFragment, and separately copies server default values into preferences.
 * attachView must run before loadSections, because loadSections reads mView at once. mDisposable
 * tracks only the home page request, and a new load or detachView disposes it. mSections caches
 * the filtered list, so later responses are dropped unless the load asked for a forced refresh.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;
import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.fragments.HomeFragment;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HomePresenter implements Presenter<HomeFragment> {

    public static final String TAG = "HomePresenter";
    /**
     * Filtered sections last shown, null until the first response. Whether it is empty decides if
     * an error shows a full message or only a toast.
     */
    private ArrayList<Section> mSections;
    private APIManager mAPIManager;
    private HomeFragment mView;
    /**
     * Holds only the home page subscription. The loadDefaultValues request is not stored here, so
     * detachView does not cancel it.
     */
    private Disposable mDisposable;

    public HomePresenter(APIManager apiManager) {
        mAPIManager = apiManager;
    }

    @Override
    public void attachView(HomeFragment view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Clearing the view first lets the error and default-value callbacks skip UI and
        // preference work after detach.
        mView = null;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * With forceRefresh false, a response that arrives once a list is already cached is ignored,
     * so the shown list stays as it is.
     */
    public void loadSections(boolean forceRefresh) {
        mView.showProgressIndicator(true);
        // Cancels any earlier home page request so an older response cannot replace the result of
        // this one.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The stored instrument is passed to getHomePage, which decides which page is requested.
        int instrument = PreferenceHelper.getInstance(mView.getContext()).getUserInstrument();
        // subscribeOn runs the request on the io scheduler. observeOn with delayError true
        // delivers results on the main thread, with an error queued behind any values already
        // emitted.
        mAPIManager.getHomePage(instrument)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeAPIResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that a later loadSections or detachView can cancel this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error loading songs", e);
                        if (mView != null)
                            mView.showProgressIndicator(false);
                        // Nothing shown yet means a full error message. If a list is already
                        // visible, it stays and a short toast reports the failure instead.
                        if (mView != null && (mSections == null || mSections.isEmpty())) {
                            mView.showMessage(R.string.error_message);
                        } else if (mView != null && mView.getContext() != null) {
                            Utils.makeToast(mView.getContext(), mView.getString(R.string.home_error_message), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(HomeAPIResponse response) {
                        // The list is rebuilt on the first response or when forced. The new list
                        // replaces the old one rather than being merged into it.
                        if (mSections == null || forceRefresh) {
                            mSections = new ArrayList<>();
                            for (Section s : response.sections) {

                                if ("song".equals(s.type) || "songbannersection".equals(s.type)) {
                                } else if ("songsbannersection".equals(s.type)) {
                                }
                                // Sections marked for free users are skipped when the app reports
                                // a paid user.
                                if (s.onlyForFreeUsers && (BacktrackitApp.get().isPaidUser()))
                                    continue;

                                // The section with id "tracksplitter" appears only while remote
                                // config enables the track splitter.
                                if ("tracksplitter".equals(s.id) && !(RemoteConfigHelper.getInstance().isTrackSplitterEnabled()))
                                    continue;

                                mSections.add(s);
                            }
                            mView.showSectionsList(mSections);
                        }
                    }
                });
    }

    /**
     * One-shot Single request whose fields are written to preferences. No disposable is kept, and
     * failures are ignored, so previously stored values remain.
     */
    public void loadDefaultValues() {
        mAPIManager.getDefaultValues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DefaultValuesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DefaultValuesResponse defaultValuesResponse) {
                        // After detach there is no context to reach preferences, so the response
                        // is discarded.
                        if (mView == null) {
                            return;
                        }
                        // Each response field goes to the preference setter of the matching name.
                        // The order of the writes does not matter.
                        PreferenceHelper.getInstance(mView.getContext()).setDelayBetweenInterstitial(defaultValuesResponse.delayBetweenInterstitial);
                        PreferenceHelper.getInstance(mView.getContext()).setDelayBetweenInterstitialRequest(defaultValuesResponse.delayBetweenInterstitialRequests);
                        PreferenceHelper.getInstance(mView.getContext()).setNumNativeAds(defaultValuesResponse.numNativeAds);
                        PreferenceHelper.getInstance(mView.getContext()).setShowNativeAdsInSongsList(defaultValuesResponse.showNativeAdsInSongsList);
                        PreferenceHelper.getInstance(mView.getContext()).setFirstSongNativeAdIndex(defaultValuesResponse.firstSongNativeAdIndex);
                        PreferenceHelper.getInstance(mView.getContext()).setSingingExerciseTutorialLink(defaultValuesResponse.singingExerciseTutorialLink);
                        PreferenceHelper.getInstance(mView.getContext()).setLibraryBannerText(defaultValuesResponse.libraryBannerText);
                        PreferenceHelper.getInstance(mView.getContext()).setLibraryBannerButton(defaultValuesResponse.libraryBannerButton);
                        PreferenceHelper.getInstance(mView.getContext()).setLibraryBannerUrl(defaultValuesResponse.libraryBannerUrl);
                        PreferenceHelper.getInstance(mView.getContext()).setLibraryIcon(defaultValuesResponse.libraryBannerIcon);
                        PreferenceHelper.getInstance(mView.getContext()).setCustomBannerAdClickUrl(defaultValuesResponse.customBannerAdClickUrl);
                        PreferenceHelper.getInstance(mView.getContext()).setCustomBannerAdImageUrl(defaultValuesResponse.customBannerAdImageUrl);
                        PreferenceHelper.getInstance(mView.getContext()).setPromoText(defaultValuesResponse.promoText);
                        PreferenceHelper.getInstance(mView.getContext()).setSalePercentage(defaultValuesResponse.salePercentage);
                        PreferenceHelper.getInstance(mView.getContext()).setTrackSplitterUrl(defaultValuesResponse.trackSplitterUrl);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

}
