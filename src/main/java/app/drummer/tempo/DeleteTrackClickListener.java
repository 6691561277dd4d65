/*
 * Handles a confirmed track deletion from the drum tracks list. It closes the delete dialog,
 * removes the track's downloaded file and its extracted folder under the app's files directory,
 * then asks the list adapter to redraw.
 */
package app.drummer.tempo;

import android.view.View;

import app.cache.AppUtils;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.io.File;

public final class DeleteTrackClickListener implements View.OnClickListener {
    public final InteractiveDrumTracksListActivity activity;
    public final InteractiveDrumTrack track;

    public DeleteTrackClickListener(InteractiveDrumTracksListActivity activity,
                             InteractiveDrumTrack track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog2.dismiss();
        String downloadedFilePath = track.getDownloadedFilePath(activity.getFilesDir());
        // With a null path the single-file delete is skipped, and only the extracted folder below
        // is removed.
        if (downloadedFilePath != null) {
            new File(downloadedFilePath).delete();
        }
        AppUtils.deleteRecursively(new File(activity.getFilesDir(), track.getExtractedFolderName()));
        activity.tracksAdapter.notifyDataSetChanged();
    }
}
