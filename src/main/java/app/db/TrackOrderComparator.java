/*
 * Orders songs by track order parsed as an integer; a missing or non-numeric value counts as -1
 * and sorts first, e.g. "3" against "" compares 3 with -1.
 */
package app.db;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.Comparator;

public class TrackOrderComparator implements Comparator {

  @Override
  public int compare(Object track1, Object track2) {

    int order1 = -1, order2 = -1;
    try {
      order1 = Integer.parseInt(((SongFile) track1).getTrackOrder());
    } catch (Exception e) {
    }
    try {
      order2 = Integer.parseInt(((SongFile) track2).getTrackOrder());
    } catch (Exception e) {
    }

    return Integer.compare(order1, order2);
  }

  public TrackOrderComparator(LoadAlbumSongsTask loadAlbumSongsTask) {}
}
