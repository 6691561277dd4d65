/*
 * Replays the current question when play is clicked by preparing the activity's correctPlayer,
 * then logs the click for analytics.
 */
package app.allevik;

import android.view.View;

import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import app.analytics.Analytics;


public final class PlayClickListener implements View.OnClickListener {
    private final AlleVikActivity activity;

    public PlayClickListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Preparing the question's pair starts it; the players follow one another once prepared.
        activity.correctPlayer.prepare();
        // An event is logged on every click, including repeated plays of the same question.
        Analytics.logEvent(activity, "User clicked play in Ear Training");
    }
}
