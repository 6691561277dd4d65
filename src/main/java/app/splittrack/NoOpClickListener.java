package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * One shared instance is used. A click only reads a constant and has no effect.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View dummy) {
        int dummy2 = SplitTrackActivity.DEFAULT_ACTION;
    }
}
