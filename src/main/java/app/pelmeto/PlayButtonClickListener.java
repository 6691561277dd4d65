package app.pelmeto;

import android.view.View;

import com.zallatix.backtrackit.activities.pelmeto.PreviewSplitTrackView;

import e.g.b.b.o2;

/**
 * Passes the negation of the player's current z() value to t(), then logs the click.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final PreviewSplitTrackView view;

    public PlayButtonClickListener(PreviewSplitTrackView previewSplitTrackView) {
        this.view = previewSplitTrackView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        o2 player = this.view.player;
        player.t(!player.z());
        this.view.logEvent("Vocals Remover Play Button Clicked");
    }
}
