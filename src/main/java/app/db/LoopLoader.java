package app.db;

import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads every saved loop and attaches its song file; only loops whose song resolved are returned,
 * and the rest are queued for deletion.
 */
public class LoopLoader implements Callable {
    public final AppDatabase database;

    public LoopLoader(AppDatabase database) {
        this.database = database;
    }

    @Override
    public Object call() {
        try {
            List<Loop> loops = database.getLoopDao().queryForAll();

            // Reversed so the result runs opposite to the order queryForAll returned.
            Collections.reverse(loops);
            List<Loop> failedLoops = new ArrayList<>();
            for (Loop loop : loops) {

                // A song that is not found leaves a null songFile and goes to the deletion list
                // below; a lookup that throws is logged and the loop is left out but kept.
                try {
                    if(loop.isBackingTrack){
                        loop.songFile = AppDatabase.loadBackingTrack(database, loop.songId);
                    } else{
                        List<SongFile> songFileList = database.getSongFileDao().queryForEq("id", loop.songId);
                        loop.songFile = songFileList.isEmpty() ? null : songFileList.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failedLoops.add(loop);
                }
            }

            ArrayList<Loop> tempLoops = new ArrayList<>();
            List<Loop> loopsToBeDeleted = new ArrayList<>();

            for (Loop loop : loops) {
                if (loop.songFile != null) {
                    tempLoops.add(loop);
                } else if (!failedLoops.contains(loop)) {
                    loopsToBeDeleted.add(loop);
                }
            }

            // Loops whose song could not be found are deleted in the background
            for(Loop loop : loopsToBeDeleted) {
                Single.fromCallable(new DeleteLoopTask(database, loop)).subscribeOn(Schedulers.io()).subscribe();
            }

            ArrayList<Loop> result = new ArrayList<>(tempLoops);
            return result;
        } catch (Exception e) {
            // Any other failure returns an empty list instead of throwing.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
