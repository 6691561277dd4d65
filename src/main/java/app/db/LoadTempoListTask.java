/*
 * Builds the sorted list of tempo buckets present in the song table, with one Tempo for each
 * distinct ten-bpm band.
 */
package app.db;

import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.Tempo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadTempoListTask implements Callable<ArrayList<Tempo>> {

  public final AppDatabase dbHelper;

  @Override
  public ArrayList<Tempo> call() throws SQLException {
    final List<SongFile> songs =
        dbHelper.getSongFileDao().queryBuilder().query();

    final HashSet<Tempo> tempoSet = new HashSet<>();

    if (songs != null && !songs.isEmpty()) {
      for (int i = 0; i < songs.size(); i++) {
        // A bpm of zero or below is skipped.
        if (songs.get(i).bpm > 0) {
          // round down to the nearest multiple of ten
          int bpm = (songs.get(i).bpm / 10) * 10;
          // For example, 128 gives 120 and 120 stays 120, so both songs land in one bucket; the
          // set drops the repeat only if Tempo's equals and hashCode treat those objects as equal.
          final Tempo tempo = new Tempo(bpm);
          tempoSet.add(tempo);
        }
      }
    }

    ArrayList<Tempo> tempoList = new ArrayList<>(tempoSet);
    // Sorts the buckets by ascending bpm.
    Collections.sort(tempoList, new TempoComparator(this));
    return tempoList;
  }

  public LoadTempoListTask(AppDatabase dbHelper) {
    this.dbHelper = dbHelper;
  }
}
