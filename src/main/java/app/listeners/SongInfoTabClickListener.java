package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

/**
 * Moves the loop start one step earlier on click (the loop-start minus button).
 */
public final class SongInfoTabClickListener implements View.OnClickListener {
    public final SongInfoActivity activity;

    public SongInfoTabClickListener(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.decreaseLoopStart(1);
    }
}
