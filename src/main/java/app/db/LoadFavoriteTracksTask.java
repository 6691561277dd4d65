/*
 * Loads favourite backing tracks through the app-wide database, newest first when rows come back
 * in insertion order, parses each track's chord JSON, then sorts enabled tracks before disabled
 * ones. Any error gives an empty list.
 */
package app.db;

import com.google.gson.Gson;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadFavoriteTracksTask implements Callable<ArrayList<BackingTrack>> {

  @Override
  public ArrayList<BackingTrack> call() {
    try {
      final List<BackingTrack> tracks =
          BacktrackitApp.database.getBackingTrackDao().queryForEq("isFavorite", true);
      Collections.reverse(tracks);

      final Gson gson = new Gson();
      Type type = new ChordListTypeToken(this).getType();
      for (BackingTrack track : tracks) {
        track.chords = (List) gson.fromJson(track.chordsJson, type);
      }

      // The sort is stable, so the newest-first order from the reverse is kept within the enabled
      // group and within the disabled group.
      Collections.sort(tracks, new FavoriteComparator(this));

      ArrayList<BackingTrack> tList = new ArrayList<>(tracks);
      return tList;
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>();
    }
  }

  public LoadFavoriteTracksTask(AppDatabase appDatabase) {}
}
