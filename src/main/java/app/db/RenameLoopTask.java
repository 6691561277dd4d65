/*
 * Sets the name on the passed loop and then saves it; the result is true only when exactly one row
 * was updated, and DAO errors are thrown to the caller.
 */
package app.db;

import com.zallatix.backtrackit.objects.Loop;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class RenameLoopTask implements Callable<Boolean> {

  public final Loop loop;
  public final String name;
  public final AppDatabase dbHelper;

  @Override
  public Boolean call() throws SQLException {
    loop.name = name;
    return dbHelper.getLoopDao().update(loop) == 1;
  }

  public RenameLoopTask(AppDatabase dbHelper, Loop loop, String name) {
    this.dbHelper = dbHelper;
    this.loop = loop;
    this.name = name;
  }
}
