/*
 * Piano counterpart of the guitar open listener: on click it dismisses the host's instrument
 * dialog, sets the track's path to its downloaded file under the app files directory, and starts
 * the piano synced-scale screen.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.PianoScaleSyncedActivity;
import com.zallatix.backtrackit.objects.BackingTrack;

public class PianoTrackOpenListener implements View.OnClickListener {

    public final BasePreviewActivity host;
    public final BackingTrack track;

    @Override
    public void onClick(View v) {
        host.instrumentDialog.dismiss();
        track.setPath(track.getDownloadedFilePath(host.getFilesDir()));
        PianoScaleSyncedActivity.start(host, track);
    }

    public PianoTrackOpenListener(BasePreviewActivity host, BackingTrack track) {
        this.host = host;
        this.track = track;
    }

}
