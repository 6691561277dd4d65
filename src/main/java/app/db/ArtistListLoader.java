/*
 * Builds the artist list for the device's songs. call scans every song with SongsFetchHelper,
 * merges songs whose Artist values are equal into one counted entry, and sorts the result
 * case-insensitively with ArtistNameComparator. Only the context is kept; the database argument is
 * ignored.
 */
package app.db;

import android.content.Context;

import com.zallatix.backtrackit.activities.songspage.SongsFetchHelper;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups songs by artist via Artist equality and counts each artist's songs; the first song's
 * album art stands for the artist.
 */
public class ArtistListLoader implements Callable {
    public final Context context;

    public ArtistListLoader(AppDatabase database, Context context) {
        this.context = context;
    }

    @Override
    public Object call() {

        List<SongFile> songFiles = SongsFetchHelper.scanAllSongs(context);

        ArrayList<Artist> artists = new ArrayList<>();

        for (SongFile file : songFiles) {
            Artist info = new Artist();

            info.title = file.getArtistName();
            // Each new entry counts its own song; later matches increment it, so five songs by one
            // artist give 5.
            info.count = 1;
            info.imageUrl = file.getAlbumArtId().toString();

            // Songs with no artist name are skipped, so no entry reaches the sort with a null
            // title.
            if (info.title != null) {
                int found = artists.indexOf(info);
                if (found > -1) {
                    Artist existingArtist = artists.get(found);
                    existingArtist.count++;
                } else {
                    artists.add(info);
                }
            }
        }

        Collections.sort(artists, new ArtistNameComparator(this));

        return artists;
    }
}
