/*
 * Orders backing tracks with enabled ones first. Comparing track2 to track1 reverses Boolean
 * order, so an enabled track against a disabled one gives -1.
 */
package app.db;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.Comparator;

public class FavoriteComparator implements Comparator {

  @Override
  public int compare(Object track1, Object track2) {

    final boolean enabled1 = ((BackingTrack) track1).isEnabled;
    final boolean enabled2 = ((BackingTrack) track2).isEnabled;

    return Boolean.compare(enabled2, enabled1);
  }

  public FavoriteComparator(LoadFavoriteTracksTask loadFavoriteTracksTask) {}
}
