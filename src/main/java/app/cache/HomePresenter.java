package app.cache;

import android.util.Log;
import android.widget.Toast;

import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.ads.NativeAdLoader;
import app.home.HomeFragment;
import app.remoteconfig.RemoteConfigHelper;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.HomeAPIResponse;
import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

public class HomePresenter {
    public ArrayList<Section> sections;

    public HomeFragment view;

    public ResponseCache repository;

    public f.a.o.b_2 disposable;

    public HomePresenter(ResponseCache repository) {
        this.repository = repository;
    }

    /**
     * Once sections exist, later responses are ignored unless forceRefresh is set, which rebuilds
     * the list.
     */
    public void loadHomePage(boolean forceRefresh) {
        view.showLoading(true);
        if (disposable != null) {
            disposable.h();
        }
        int instrument = PrefsStore.getInstance(view.getContext()).getUserInstrument();
        // The cache key is per instrument, so instrument 2 uses "homepage_2" and never reads
        // another instrument's cache.
        String cacheKey = "homepage_" + instrument;
        f.a.f_2 source = repository.apiService.getHomePage(String.valueOf(instrument), LocaleUtils.getCountry(), String.valueOf(1480)).d(3L).b(new HomePageResponseMapper(repository, cacheKey)).i();
        HomePageCacheCallable cacheCallable = new HomePageCacheCallable(repository, cacheKey);
        f.a.f_2.b(new f.a.r.e.c.f_2<>(cacheCallable), source).c(new HasHomeSectionsPredicate(repository)).d(f.a.n.a.a_2.a(), true).f(f.a.s.a_2.a).a(new f.a.j_2() {
            @Override
            public void d(f.a.o.b_2 d) {
                disposable = d;
            }

            @Override
            public void c(Object o) {
                HomeAPIResponse response = (HomeAPIResponse) o;
                // Without forceRefresh, only the first response received is shown, and later
                // deliveries are dropped.
                if (sections == null || forceRefresh) {
                    sections = new ArrayList<>();
                    // A spacer section always comes first, so the server's sections start at index
                    // 1.
                    Section topSpacingSection = new Section();
                    topSpacingSection.type = "topspacesection";
                    sections.add(topSpacingSection);
                    for (Section section : response.sections) {
                        if ("song".equals(section.type) || "songbannersection".equals(section.type)) {
                        } else if ("songsbannersection".equals(section.type)) {
                        }
                        // Sections meant only for free users are hidden from premium users.
                        if (section.onlyForFreeUsers && BacktrackitApp.instance.isPremium()) {
                            continue;
                        }
                        // The tracksplitter section is kept only when remote config reports a full
                        // subscription.
                        if ("tracksplitter".equals(section.id) && !RemoteConfigHelper.getInstance().hasFullSubscription()) {
                            continue;
                        }
                        sections.add(section);
                    }
                    view.showSections(sections);
                    // The ad is requested only for non-premium users, after the sections are
                    // shown; the listener skips the insert when there is no adapter.
                    if (!BacktrackitApp.instance.isPremium())
                        NativeAdLoader.getInstance().loadNativeAd(view.getContext(), "YOUR_AD_UNIT_ID", new HomeNativeAdListener(HomePresenter.this));
                }
            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
                Log.e("HomePresenter", "Error loading songs", e);
                view.showLoading(false);
                // If sections are already shown, a toast reports the failure and the list stays;
                // if there are none, the full error state replaces it.
                if (view == null || (sections != null && !sections.isEmpty()))  {
                    if (view != null && view.getContext() != null) {
                        ToastHelper.showToast(view.getContext(), view.getString(R.string.home_error_message), Toast.LENGTH_SHORT);
                    }
                } else {
                    view.showError(R.string.error_message);
                }
            }

            @Override
            public void b() {

            }
        });
    }
}
