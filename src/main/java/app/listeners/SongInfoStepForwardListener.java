package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoStepForwardListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    public SongInfoStepForwardListener(SongInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap calls stepForward with 1, and the step size is decided there.
     */
    @Override
    public final void onClick(View view) {
        activity.stepForward(1);
    }
}
