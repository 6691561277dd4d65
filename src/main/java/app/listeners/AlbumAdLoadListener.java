/*
 * Adds a freshly loaded native ad to the album page's track list as its last row, or destroys the
 * ad when the page is already closing.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;
import com.zallatix.backtrackit.activities.AlbumPageActivity;

import app.music.items.AdItem;
import app.ui.TrackListAdapter;

public final class AlbumAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final AlbumPageActivity activity;

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        AlbumPageActivity albumPageActivity = this.activity;
        if (!albumPageActivity.isFinishing()) {
            try {

                TrackListAdapter adapter = albumPageActivity.adapter;
                // The same AdItem goes into both visibleItems and items so the two lists stay
                // aligned; the insert is then reported at the last position, getItemCount() - 1.
                AdItem adItem = new AdItem(ad, false, 0);
                adapter.visibleItems.add(adItem);
                adapter.items.add(adItem);
                TrackListAdapter currentAdapter = albumPageActivity.adapter;
                currentAdapter.notifyItemInserted(currentAdapter.getItemCount()-1);

            } catch (Exception ignored) {
            }
        } else {
            // A finishing page will never show the ad, so it is destroyed to release it.
            ad.destroy();
        }
    }

    public AlbumAdLoadListener(AlbumPageActivity activity1) {
        activity = activity1;
    }
}
