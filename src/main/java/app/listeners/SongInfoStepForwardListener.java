package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoStepForwardListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    public SongInfoStepForwardListener(SongInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap moves the loop start one step later; the bounds are checked there.
     */
    @Override
    public final void onClick(View view) {
        activity.increaseLoopStart(1);
    }
}
