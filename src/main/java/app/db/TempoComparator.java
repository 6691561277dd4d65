/*
 * Orders tempos by ascending bpm using subtraction, e.g. 90 against 120 gives -30.
 */
package app.db;

import com.zallatix.backtrackit.objects.Tempo;

import java.util.Comparator;

public class TempoComparator implements Comparator {

  @Override
  public int compare(Object obj1, Object obj2) {
    Tempo tempo1 = (Tempo) obj1;
    Tempo tempo2 = (Tempo) obj2;

    return tempo1.bpm - tempo2.bpm;
  }

  public TempoComparator(LoadTempoListTask loadTempoListTask) {}
}
