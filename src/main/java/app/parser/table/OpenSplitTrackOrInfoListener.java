/*
 * Closes its dialog, then takes one of two paths chosen by the splitTrack flag given at
 * construction. One path pauses playback and opens the split-track screen; the other toggles
 * vocals on the current song info screen.
 */
package app.parser.table;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;

public final class OpenSplitTrackOrInfoListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final boolean splitTrack;
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        boolean splitTrack = this.splitTrack;
        Activity activity = this.activity;

        dialog.dismiss();
        // When splitTrack is false, activity must be a SongInfoActivity, or the cast below throws.
        if (splitTrack) {
            MusicService.startActionPause(activity);
            SplitTrackActivity.start(activity);
            return;
        }
        ((SongInfoActivity) activity).toggleVocals();
    }

    public OpenSplitTrackOrInfoListener(AlertDialog dialog, boolean splitTrack, Activity activity) {
        this.dialog = dialog;
        this.splitTrack = splitTrack;
        this.activity = activity;
    }
}
