/*
 * Builds the album list for the device's songs. call scans every song through SongsFetchHelper and
 * turns each one into an Album with its artist. Duplicates are folded into the first matching
 * entry, whose count grows, and the list is then sorted with NameComparator. The database passed
 * to the constructor is not stored; only the context is kept, for the scan.
 */
package app.db;

import android.content.Context;

import com.zallatix.backtrackit.activities.songspage.SongsFetchHelper;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups songs into albums by Album equality (same title), counts each album's songs and returns them
 * sorted with NameComparator.
 */
public class AlbumListLoader implements Callable {
    /**
     * Used only as the argument to the song scan in call.
     */
    public final Context context;

    public AlbumListLoader(AppDatabase database, Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        List<SongFile> songFiles = SongsFetchHelper.scanAllSongs(context);

        ArrayList<Album> albums = new ArrayList<>();

        for (SongFile file : songFiles) {
            Album info = new Album();

            info.id = file.getAlbumId();
            info.title = file.getAlbumName();
            info.imageUrl = file.getAlbumArtId().toString();
            // A new entry starts at 1 for its own song, and each later song matching it adds 1, so
            // three songs on one album give a count of 3.
            info.count = 1;

            Artist artist = new Artist();
            artist.title = file.getArtistName();
            info.artist = artist;

            // Songs with no album name are dropped entirely and are counted under no album.
            if (info.title != null) {
                // Relies on Album.equals; the first song seen supplies the album's id and art.
                int found = albums.indexOf(info);
                if (found > -1) {
                    Album existingAlbum = albums.get(found);
                    existingAlbum.count++;

                    // The album keeps a single artist while every song agrees with it; for
                    // example, songs by X and then Y on one album leave it credited to a new
                    // "Various Artists" entry.
                    if (existingAlbum.artist == null || info.artist.equals(existingAlbum.artist)) {
                        existingAlbum.artist = info.artist;
                    } else {
                        Artist va = new Artist();
                        va.title = "Various Artists";
                        existingAlbum.artist = va;
                    }

                } else {
                    albums.add(info);
                }
            }
        }

        Collections.sort(albums, new NameComparator(this));

        // The ArrayList<Album> is returned as a plain Object, so the caller must cast it.
        return albums;
    }
}
