/*
 * Click handler on the song info screen that starts loading a rewarded ad. It pauses playback
 * through MusicService and swaps the text view for the progress bar. It then hands a
 * RewardedAdLoader built with both views to RewardedAd.load as the load callback.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

import app.ads.AdInstanceHolder;
import app.ads.AdUtils;

import java.util.Objects;

public final class UnlockRewardedClickListener implements View.OnClickListener {
    public final SongInfoActivity songInfoActivity;
    public final ProgressBar progressBar;
    public final TextView textView;

    public UnlockRewardedClickListener(SongInfoActivity songInfoActivity, ProgressBar progressBar, TextView textView) {
        this.songInfoActivity = songInfoActivity;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        SongInfoActivity act = songInfoActivity;
        // The pause is requested first, before any ad work starts.
        MusicService.startActionPause(act);
        ProgressBar progressBar = this.progressBar;
        TextView textView = this.textView;
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        AdInstanceHolder adInstanceHolder = AdInstanceHolder.getInstance();
        RewardedAdLoader loadCallback = new RewardedAdLoader(act, progressBar, textView);
        // The holder instance is only null-checked here; the ad unit string and a request built by
        // AdUtils go straight to RewardedAd.load.
        Objects.requireNonNull(adInstanceHolder);
        RewardedAd.load(act, "YOUR_SONG_PLAYER_REWARDED_AD_UNIT_ID", AdUtils.buildAdRequest(act), loadCallback);
    }
}
