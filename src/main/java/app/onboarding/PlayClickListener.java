/*
 * Toggles the demo playback of a TrackSplitterFragment on each tap and swaps its button icon to
 * match.
 */
package app.onboarding;

import android.view.View;

public final class PlayClickListener implements android.view.View.OnClickListener {
    public final TrackSplitterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrackSplitterFragment trackSplitterFragment = this.fragment;
        // Pausing shows the play icon and starting shows the pause icon; this needs the fragment's
        // player, which onDestroy sets to null.
        if (trackSplitterFragment.player.isPlaying()) {
            trackSplitterFragment.player.pause();
            trackSplitterFragment.playImageView.setImageDrawable(trackSplitterFragment.playIcon);
            return;
        }
        trackSplitterFragment.player.start();
        trackSplitterFragment.playImageView.setImageDrawable(trackSplitterFragment.pauseIcon);
    }

    public PlayClickListener(TrackSplitterFragment fragment) {
        this.fragment = fragment;
    }
}
