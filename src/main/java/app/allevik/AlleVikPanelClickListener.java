/*
 * Moves the ear-training activity to its next question whenever the panel is tapped, always
 * passing true to nextQuestion.
 */
package app.allevik;

import android.view.View;

import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;

public final class AlleVikPanelClickListener implements View.OnClickListener {
    private final AlleVikActivity activity;

    public AlleVikPanelClickListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.nextQuestion(true);
    }
}
