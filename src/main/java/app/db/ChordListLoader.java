/*
 * A Gson TypeToken for ArrayList<Chord>, so a JSON list can be read as chords; the database
 * argument is ignored.
 */
package app.db;

import com.zallatix.backtrackit.objects.Chord;

import java.util.ArrayList;

public class ChordListLoader extends com.google.gson.reflect.TypeToken<ArrayList<Chord>> {

    public ChordListLoader(AppDatabase database) {

    }
}
