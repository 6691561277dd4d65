/*
 * When the demo track finishes, puts the play icon back on the fragment's button so the next tap
 * starts playback again.
 */
package app.onboarding;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TrackSplitterFragment fragment;

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        TrackSplitterFragment trackSplitterFragment = this.fragment;
        trackSplitterFragment.playImageView.setImageDrawable(trackSplitterFragment.playIcon);
    }

    public PlaybackCompletionListener(TrackSplitterFragment fragment) {
        this.fragment = fragment;
    }
}
