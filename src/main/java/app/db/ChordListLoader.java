package app.db;

import com.zallatix.backtrackit.objects.Chord;

import java.util.ArrayList;

public class ChordListLoader extends e.g.e.x.a_2<ArrayList<Chord>> {

    /**
     * The database argument is not kept and nothing here uses it.
     */
    public ChordListLoader(AppDatabase database) {

    }
}
