/*
 * Gson type token for ArrayList of Chord, used to parse stored chord JSON.
 */
package app.db;

import com.zallatix.backtrackit.objects.Chord;

import java.util.ArrayList;

public class ChordListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Chord>> {

  public ChordListTypeToken(LoadFavoriteTracksTask loadFavoriteTracksTask) {}
}
