package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoStepBackListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    public SongInfoStepBackListener(SongInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap moves the loop end one step earlier, mirroring the step-forward listener.
     */
    @Override
    public final void onClick(View view) {
        activity.decreaseLoopEnd(1);
    }
}
