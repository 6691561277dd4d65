/*
 * Inserts or updates one split-track result, returning true on success and false on any exception,
 * which is swallowed without logging.
 */
package app.db;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import java.util.concurrent.Callable;

public final class SaveSplitTrackResultTask implements Callable<Boolean> {

  public final AppDatabase dbHelper;
  public final SplitTrackResult splitTrackResult;

  @Override
  public final Boolean call() {
    try {
      dbHelper.getSplitTrackResultDao().createOrUpdate(splitTrackResult);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public SaveSplitTrackResultTask(AppDatabase dbHelper, SplitTrackResult splitTrackResult) {
    this.dbHelper = dbHelper;
    this.splitTrackResult = splitTrackResult;
  }
}
