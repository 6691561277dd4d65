/*
 * Deletes the loop row whose id matches the given loop, returning true unless an exception is
 * thrown.
 */
package app.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.zallatix.backtrackit.objects.Loop;

import java.util.concurrent.Callable;

public class DeleteLoopTask implements Callable<Boolean> {

  public final Loop loop;
  public final AppDatabase dbHelper;

  @Override
  public Boolean call() {
    try {
      DeleteBuilder<Loop, Integer> deleteBuilder = dbHelper.getLoopDao().deleteBuilder();
      deleteBuilder.where().eq("id", loop.id);
      deleteBuilder.delete();
      // The deleted row count is ignored, so a loop with no matching row still returns true.
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public DeleteLoopTask(AppDatabase dbHelper, Loop loop) {
    this.dbHelper = dbHelper;
    this.loop = loop;
  }
}
