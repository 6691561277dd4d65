/*
 * Observer for the default values request. On success it writes each field of
 * DefaultValuesResponse into PrefsStore's shared preferences under fixed keys. One of these keys,
 * firstSongNativeAdIndex, is read by HomeNativeAdListener to place the home page ad. Subscription
 * and error callbacks do nothing, so a failed request leaves the values stored earlier in place.
 */
package app.cache;

import app.billing.PrefsStore;

import com.zallatix.backtrackit.data.DefaultValuesResponse;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class DefaultValuesCallback implements SingleObserver {
    public final HomePresenter presenter;

    public DefaultValuesCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object o) {
        // The observer is raw, so the value must be cast; the Single has to emit a
        // DefaultValuesResponse or this cast throws ClassCastException.
        DefaultValuesResponse response = (DefaultValuesResponse) o;
        // Each key gets its own editor and its own asynchronous apply, so the ten values are
        // written separately and not in one batch.
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putInt("delayBetweenInterstitial", response.delayBetweenInterstitial).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putInt("delayBetweenInterstitialRequests", response.delayBetweenInterstitialRequests).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putInt("numNativeAds", response.numNativeAds).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putBoolean("showNativeAdsInSongsList", response.showNativeAdsInSongsList).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putInt("firstSongNativeAdIndex", response.firstSongNativeAdIndex).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putString("singingExerciseTutorialLink", response.singingExerciseTutorialLink).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putString("libraryBannerText", response.libraryBannerText).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putString("libraryBannerButton", response.libraryBannerButton).apply();
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putString("libraryBannerUrl", response.libraryBannerUrl).apply();
        // The banner icon is stored under libraryIcon, not under a libraryBanner key, so code that
        // reads it must use that name.
        PrefsStore.getInstance(presenter.view.getContext()).prefs.edit().putString("libraryIcon", response.libraryBannerIcon).apply();
    }

    @Override
    public void onError(Throwable e) {
    }
}
