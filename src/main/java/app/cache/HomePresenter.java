package app.cache;

import android.util.Log;
import android.widget.Toast;

import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.ads.NativeAdLoader;
import app.home.HomeFragment;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.HomeAPIResponse;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Loads the home page sections into the HomeFragment held in view. The cached page is emitted
 * first, then the network response mapped by HomeResponseFetcher; both pass through
 * HasHomeSectionsPredicate and reach the main thread. When sections is null, or forceRefresh is
 * set, an emission rebuilds the list and shows it. After that, unpaid users get a native ad
 * requested.
 */
public class HomePresenter {
    /**
     * Stays null until an emission is accepted and is kept across calls, so a later call without
     * forceRefresh leaves the shown list unchanged.
     */
    public ArrayList<Section> sections;

    public HomeFragment view;

    public ResponseCache repository;

    /**
     * Subscription of the current load; it is disposed at the start of the next call so that only
     * one load delivers results.
     */
    public Disposable disposable;

    public HomePresenter(ResponseCache repository) {
        this.repository = repository;
    }

    /**
     * view must be assigned before this is called, because it is used at once.
     */
    public void loadHomePage(boolean forceRefresh) {
        view.showLoading(true);
        if (disposable != null) {
            disposable.dispose();
        }
        // The instrument sets both the request parameter and the cache key; for example,
        // instrument 2 reads and fetches homepage_2.
        int instrument = PrefsStore.getInstance(view.getContext()).getUserInstrument();
        String cacheKey = "homepage_" + instrument;
        // retry(3) resubscribes up to three more times after an error, so the request can be tried
        // four times in all.
        Observable source = repository.repository.getHomePage(String.valueOf(instrument), LocaleUtils.getCountry(), String.valueOf(1480)).retry(3L).map(new HomeResponseFetcher(repository, cacheKey)).toObservable();
        HomeCacheLoader cacheCallable = new HomeCacheLoader(repository, cacheKey);
        // With delayError set to true, the cached page still reaches onNext before a network error
        // does. subscribeOn runs the cache read and the request on the io scheduler.
        Observable.concat(Observable.fromCallable(cacheCallable), source).filter(new HasHomeSectionsPredicate(repository)).observeOn(AndroidSchedulers.mainThread(), true).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                HomeAPIResponse response = (HomeAPIResponse) o;
                // Once the cached page has built sections, the later network emission is skipped
                // unless forceRefresh is true.
                if (sections == null || forceRefresh) {
                    sections = new ArrayList<>();
                    // A topspacesection is always placed first, before any server sections.
                    Section topSpacingSection = new Section();
                    topSpacingSection.type = "topspacesection";
                    sections.add(topSpacingSection);
                    for (Section section : response.sections) {
                        if ("song".equals(section.type) || "songbannersection".equals(section.type)) {
                        } else if ("songsbannersection".equals(section.type)) {
                        }
                        // Sections marked onlyForFreeUsers are left out for paid users.
                        if (section.onlyForFreeUsers && BacktrackitApp.get().isPaidUser()) {
                            continue;
                        }
                        // The tracksplitter section is kept only when remote config enables the track
                        // splitter.
                        if ("tracksplitter".equals(section.id) && !RemoteConfigHelper.getInstance().isTrackSplitterEnabled()) {
                            continue;
                        }
                        sections.add(section);
                    }
                    view.showSections(sections);
                    // HomeNativeAdListener inserts the loaded ad into this list later, through the
                    // fragment's adapter.
                    if (!BacktrackitApp.get().isPaidUser())
                        NativeAdLoader.getInstance().loadNativeAd(view.getContext(), "YOUR_AD_UNIT_ID", new HomeNativeAdListener(HomePresenter.this));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("HomePresenter", "Error loading songs", e);
                if (view != null)
                    view.showLoading(false);
                // If content is already shown, a failure only posts a short toast; if nothing is
                // shown yet, the fragment switches to its error state.
                if (view == null || (sections != null && !sections.isEmpty()))  {
                    if (view != null && view.getContext() != null) {
                        ToastHelper.postMessage(view.getContext(), view.getString(R.string.home_error_message), Toast.LENGTH_SHORT);
                    }
                } else {
                    view.showError(R.string.error_message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
