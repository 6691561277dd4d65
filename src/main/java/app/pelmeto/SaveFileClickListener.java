/*
 * Handles the save button of the split-track preview. If the shown track is the one
 * DownloadService is currently downloading, it only shows a toast. Paid users start the download
 * at once, while other users get a dialog offering a rewarded ad whose reward later starts the
 * same download. The dialog is kept in the activity's actionMode field, which the ad callbacks
 * check and dismiss.
 */
package app.pelmeto;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.pelmeto.PreviewSplitTrackView;
import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.billing.ToastHelper;
import androidx.appcompat.app.AlertDialog;

public final class SaveFileClickListener implements View.OnClickListener {
    public final PreviewSplitTrackView view;

    public SaveFileClickListener(PreviewSplitTrackView previewSplitTrackView) {
        this.view = previewSplitTrackView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // equals is called on currentDownloadId, so that field must be non-null here; the check
        // keeps the same track from being started twice.
        if (DownloadService.currentDownloadId.equals(this.view.track.downloadId)) {
            ToastHelper.postMessage(this.view.getContext(), "Track is downloading", Toast.LENGTH_SHORT);
        } else {
            if (BacktrackitApp.get().isPaidUser()) {
                this.view.downloadTrack();
            } else {
                PelmeToActivity pelmeToActivity = this.view.activity;
                AdRewardListener adRewardListener = new AdRewardListener(this.view);
                Dialog dialog = pelmeToActivity.actionMode;
                // A new dialog is built only if none is on screen, so repeated taps don't stack
                // dialogs; a dismissed one is replaced.
                if (dialog == null || !dialog.isShowing()) {
                    // Non-premium users watch a rewarded ad before the file is saved
                    AlertDialog.Builder builder = new AlertDialog.Builder(pelmeToActivity);
                    View inflate = pelmeToActivity.getLayoutInflater().inflate(R.layout.watch_videoad_btrack_dialog, null);
                    builder.setView(inflate);
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
                    textView.setText("To save this file");
                    ((TextView) inflate.findViewById(R.id.bt_purchase)).setText("If you want to stop seeing ads, please upgrade to the Premium version.");
                    ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.bt_watch);
                    // The watch button starts the ad load, and adRewardListener is passed on so
                    // the reward downloads this view's track.
                    textView2.setOnClickListener(new WatchAdClickListener(pelmeToActivity, progressBar, textView2, adRewardListener));
                    // Stored on the activity so RewardLoadCallback and AdCallback can check
                    // whether the offer is still open and close it.
                    pelmeToActivity.actionMode = builder.create();
                    pelmeToActivity.actionMode.show();
                }
            }
            // Logged for both paid and unpaid users, but not when the track is already
            // downloading.
            this.view.logEvent("Vocals Remover Save File Clicked");
        }
    }
}
