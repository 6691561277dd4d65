/*
 * Clears the favourite flag on the stored backing track row that has the same trackID.
 */
package app.db;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.List;
import java.util.concurrent.Callable;

public class UnfavoriteTrackTask implements Callable<String> {

  public final BackingTrack track;
  public final AppDatabase dbHelper;

  @Override
  public String call() {
    try {
      final List<BackingTrack> tracks =
          dbHelper.getBackingTrackDao().queryForEq("trackID", track.trackID);
      if (tracks != null && !tracks.isEmpty()) {
        // Changes the stored copy, not the passed track object; when no row matches, nothing
        // changes. Errors are printed and "" is returned either way.
        tracks.get(0).isFavorite = false;
        dbHelper.getBackingTrackDao().update(tracks.get(0));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public UnfavoriteTrackTask(AppDatabase dbHelper, BackingTrack track) {
    this.dbHelper = dbHelper;
    this.track = track;
  }
}
