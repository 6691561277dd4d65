/*
 * Saves a loop, first saving its backing track when the loop belongs to one, and reports success
 * as a boolean.
 */
package app.db;

import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;

import java.util.concurrent.Callable;

public class SaveLoopTask implements Callable<Boolean> {

  public final Loop loop;
  public final AppDatabase dbHelper;

  @Override
  public Boolean call() {
    try {
      if (loop.isBackingTrack) {
        // songFile must be a BackingTrack here, and this save runs asynchronously, so the track
        // row may appear after the loop row.
        dbHelper.saveBackingTrack((BackingTrack) loop.songFile);
      }
      dbHelper.getLoopDao().createOrUpdate(loop);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public SaveLoopTask(AppDatabase dbHelper, Loop loop) {
    this.dbHelper = dbHelper;
    this.loop = loop;
  }
}
