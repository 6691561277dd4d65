/*
 * Loads every stored split-track result, reversed so the newest comes first when rows come back in
 * insertion order, and returns an empty list on any error.
 */
package app.db;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadSplitTrackResultsTask implements Callable<ArrayList<SplitTrackResult>> {

  public final AppDatabase dbHelper;

  @Override
  public final ArrayList<SplitTrackResult> call() {
    try {
      final List<SplitTrackResult> splitTrackResults =
          dbHelper.getSplitTrackResultDao().queryForAll();

      // Reversed in place, then copied into the ArrayList return type.
      Collections.reverse(splitTrackResults);
      ArrayList<SplitTrackResult> results = new ArrayList<>(splitTrackResults);
      return results;
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>();
    }
  }

  public LoadSplitTrackResultsTask(AppDatabase dbHelper) {
    this.dbHelper = dbHelper;
  }
}
