/*
 * Asks the app database whether the sheet's track is a favorite; TrackOptionsSheet runs this on an
 * io thread.
 */
package app.parser.table;

import com.zallatix.BacktrackitApp;

import java.util.concurrent.Callable;

public class FavoriteToggleTask implements Callable<Boolean> {

  public final TrackOptionsSheet sheet;

  public FavoriteToggleTask(TrackOptionsSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public Boolean call() {
    return BacktrackitApp.database.isTrackFavorite(sheet.track);
  }
}
