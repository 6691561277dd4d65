package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

/**
 * Switches the song info screen to tab index 1 on click.
 */
public final class SongInfoTabClickListener implements View.OnClickListener {
    public final SongInfoActivity activity;

    public SongInfoTabClickListener(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(1);
    }
}
