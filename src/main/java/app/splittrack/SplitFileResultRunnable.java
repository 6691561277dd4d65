/*
 * Handles the song picker's result. When a song was chosen, it shows the processing view and
 * starts SplitTrackService in the foreground with a SPLIT action that carries a SplitTrackRequest.
 * Otherwise it logs an event and posts a short toast. The stem count in the request comes from the
 * activity's four-track radio button at the moment run executes.
 */
package app.splittrack;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.billing.ToastHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackRequest;
import com.zallatix.backtrackit.splittrack.SplitTrackService;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;

/**
 * Captures the activity result's code and intent so the handling can run later as a Runnable.
 */
public final class SplitFileResultRunnable implements Runnable {
    public final SplitTrackActivity activity;
    public final Intent data;
    public final int resultCode;

    @Override
    public final void run() {
        SplitTrackActivity activity = this.activity;
        int resultCode = this.resultCode;
        Intent data = this.data;
        // A code other than RESULT_OK, or a missing intent, ends here with an event
        // and a toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            Analytics.logEvent(activity, "Track Splitter No Song was selected");
            ToastHelper.postMessage(activity, "No Song was selected", Toast.LENGTH_SHORT);
            return;
        }
        // The picked song arrives as a SongFile parcelable under the key "songFile".
        SongFile songFile = data.getParcelableExtra("songFile");
        activity.processingStateView.setVisibility(View.VISIBLE);
        // The request is built from the song's title and path, a false flag, "4stems" or "2stems"
        // from the radio button, and the album art id string.
        SplitTrackRequest splitTrackInfo = new SplitTrackRequest(songFile.getTitle(),
                songFile.getPath(),
                false,
                activity.fourTracksRadio.isChecked() ? "4stems" : "2stems",
                songFile.getAlbumArtIdString());
        FirebaseCrashlytics.getInstance().log("3SplitTrackService startActionSplitFile");
        Intent intent = new Intent(activity, SplitTrackService.class)
                .setAction("com.zallatix.backtrackit.action.splittrack.SPLIT");
        intent.putExtra("request", splitTrackInfo);
        ContextCompat.startForegroundService(activity, intent);
    }

    public SplitFileResultRunnable(SplitTrackActivity activity, int resultCode, Intent data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
    }
}
