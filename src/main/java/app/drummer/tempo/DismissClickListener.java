/*
 * Closes the tracks list's delete dialog and does nothing else, unlike DeleteTrackClickListener,
 * which dismisses the same dialog and then deletes the track's files.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final InteractiveDrumTracksListActivity activity;

    public DismissClickListener(InteractiveDrumTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog2.dismiss();
    }
}
