/*
 * Cancel handler for the song info screen's save dialog: it dismisses the dialog returned by
 * getSaveDialog and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoCancelListener implements View.OnClickListener {
    public final SongInfoActivity activity;

    public SongInfoCancelListener(SongInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSaveDialog().dismiss();
    }
}
