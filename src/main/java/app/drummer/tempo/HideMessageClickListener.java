/*
 * Retries loading the interactive drums. It hides the reload button and message that
 * ShowErrorRunnable shows, then asks the presenter to load again.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;

public final class HideMessageClickListener implements View.OnClickListener {
    public final InteractiveDrumsActivity activity;

    public HideMessageClickListener(InteractiveDrumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadButton.setVisibility(View.GONE);
        activity.messageView.setVisibility(View.GONE);
        activity.presenter.loadInteractiveDrums();
    }
}
