/*
 * Handles a choice in the difficulty spinner. Free users are sent out of the activity, and paid
 * users get the chosen level, plus a new question if a session is running.
 */
package app.allevik;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import app.analytics.Analytics;


public class DifficultySelectedListener implements AdapterView.OnItemSelectedListener {

    private final AlleVikActivity activity;

    public DifficultySelectedListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // For free users the activity finishes with result 679, and the selection is never stored.
        if (! BacktrackitApp.get().isPaidUser()) {
            Analytics.logEvent(activity, "Closing Ear Training to show Premium");
            activity.setResult(679);
            activity.finish();
            return;
        }
        activity.difficulty = activity.difficulties[position];
        // busy is set by the start button, so before a session starts no question is drawn.
        if (activity.busy)
            activity.nextQuestion(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
