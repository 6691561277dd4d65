/*
 * Passes a loaded native ad to LibraryFragment.populateNativeAd while the fragment is neither
 * detached nor being removed; otherwise the ad is destroyed.
 */
package app.home;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final LibraryFragment fragment;

    public NativeAdLoadedListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        LibraryFragment fragment = this.fragment;

        // The ad is only shown while the fragment is still attached
        if (!fragment.isDetached() && !fragment.isRemoving()) {
            // Any exception from populating is ignored.
            try {
                fragment.populateNativeAd(ad);
            } catch (Exception e) {
            }
        } else {
            ad.destroy();
        }
    }
}
