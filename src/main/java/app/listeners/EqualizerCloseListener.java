/*
 * Closes the equalizer screen when its button is tapped by finishing the activity; nothing is
 * saved or reset here first.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.EqualizerActivity;

public final class EqualizerCloseListener implements View.OnClickListener {
    public final EqualizerActivity activity;

    public EqualizerCloseListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
