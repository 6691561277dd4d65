/*
 * Toggles playback of the split-track preview and logs each click through the view. Because
 * isPlaying() is false while the player buffers, a press during buffering sets play-when-ready to
 * true again rather than pausing.
 */
package app.pelmeto;

import android.view.View;

import com.zallatix.backtrackit.activities.pelmeto.PreviewSplitTrackView;

import com.google.android.exoplayer2.Player;

/**
 * Passes the negation of the player's isPlaying() to setPlayWhenReady(), then logs the click.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final PreviewSplitTrackView view;

    public PlayButtonClickListener(PreviewSplitTrackView previewSplitTrackView) {
        this.view = previewSplitTrackView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Player player = this.view.player;
        player.setPlayWhenReady(!player.isPlaying());
        this.view.logEvent("Vocals Remover Play Button Clicked");
    }
}
