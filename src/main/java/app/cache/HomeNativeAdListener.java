/*
 * Receives a loaded native ad and, for users who have not paid, wraps it in an adsection Section.
 * It inserts that section into the home page adapter at the index stored as
 * firstSongNativeAdIndex.
 */
package app.cache;

import com.google.android.gms.ads.nativead.NativeAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.Section;

import app.billing.PrefsStore;
import app.ui.HomepageAdapter;

import java.util.ArrayList;

public final class HomeNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final HomePresenter presenter;

    public HomeNativeAdListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        HomePresenter presenter = this.presenter;
        if (!BacktrackitApp.get().isPaidUser()) {
            Section section = new Section();
            section.type = "adsection";
            ArrayList objects = new ArrayList<>();
            section.data = objects;
            objects.add(unifiedNativeAd);
            // Falls back to 5 when DefaultValuesCallback has never stored this key.
            int adPosition = PrefsStore.getInstance(presenter.view.getContext()).prefs.getInt("firstSongNativeAdIndex", 5);
            HomepageAdapter adapter = presenter.view.adapter;
            // An index equal to the size appends the ad at the end. With 4 sections and index 5,
            // the ad is not added at all.
            if (adapter != null && adPosition >= 0 && adPosition <= adapter.sections.size()) {
                adapter.sections.add(adPosition, section);
                adapter.notifyItemInserted(adPosition);
            }
        }
    }
}
