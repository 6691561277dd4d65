package app.splittrack;

import android.view.View;
import android.widget.Toast;

import app.billing.ToastHelper;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackService;

/**
 * Click handler that discards the current split result and reopens the song picker so another song
 * can be chosen.
 */
public final class SplitTrackClearClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    public SplitTrackClearClickListener(SplitTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SplitTrackActivity activity = this.activity;

        // Do not let the user remove the selection if there are any active jobs processing the song
        boolean jobInProgress = SplitTrackService.splitting;
        // While a split is running, nothing is cleared; the click only shows the toast.
        if(jobInProgress) {
            ToastHelper.postMessage(activity, "Please wait for the current song to finish processing", Toast.LENGTH_SHORT);
            return;
        }

        // Clear the selection and allow the user to select another file
        activity.splitResult = null;
        activity.showSongPicker();
    }
}
