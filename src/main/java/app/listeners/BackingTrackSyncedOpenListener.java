/*
 * On click, closes the host's instrument dialog, points the track at its downloaded file under the
 * app files directory, and opens the guitar synced-scale screen for it.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.GuitarScaleSyncedActivity;
import com.zallatix.backtrackit.objects.BackingTrack;

public class BackingTrackSyncedOpenListener implements View.OnClickListener {

    public final BasePreviewActivity host;
    public final BackingTrack track;

    @Override
    public void onClick(View v) {
        host.instrumentDialog.dismiss();
        // The path is set before start() so the new screen receives the track with its local file
        // path.
        track.setPath(track.getDownloadedFilePath(host.getFilesDir()));
        GuitarScaleSyncedActivity.start(host, track);
    }

    public BackingTrackSyncedOpenListener(BasePreviewActivity host, BackingTrack track) {
        this.host = host;
        this.track = track;
    }
}
