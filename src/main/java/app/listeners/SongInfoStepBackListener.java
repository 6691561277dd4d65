package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoStepBackListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    public SongInfoStepBackListener(SongInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap calls stepBack with 1, mirroring the step-forward listener.
     */
    @Override
    public final void onClick(View view) {
        activity.stepBack(1);
    }
}
