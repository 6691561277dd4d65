/*
 * Switches the interactive drums screen to an error state. Loading is hidden, and the text of the
 * given string resource is shown along with a reload button; HideMessageClickListener hides both
 * again when clicked.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;

public final class ShowErrorRunnable implements Runnable {
    public final InteractiveDrumsActivity activity;
    public final int messageRes;

    public ShowErrorRunnable(InteractiveDrumsActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        // Any exception is swallowed, for example Resources.NotFoundException from getString for
        // an unknown id, so the runnable never throws.
        try {
            activity.showLoading(false);
            activity.messageView.setVisibility(View.VISIBLE);
            activity.messageView.setText(activity.getString(messageRes));
            activity.reloadButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }
    }
}
