/*
 * Callable that runs the activity's loadSongs on the calling thread and returns a new ArrayList
 * copy of it. A null list throws NullPointerException.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SongListLoader implements Callable {

    public final SongListActivity activity;

    public SongListLoader(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return new ArrayList<>(activity.loadSongs());
    }
}
