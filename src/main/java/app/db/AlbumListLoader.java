package app.db;

import android.content.Context;

import app.model.AlbumInfo;
import app.model.ArtistInfo;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups songs into albums by AlbumInfo equality, counts each album's songs and returns them
 * sorted with AlbumNameComparator.
 */
public class AlbumListLoader implements Callable {
    public final Context context;

    /**
     * Only the context is kept; the database argument is unused.
     */
    public AlbumListLoader(AppDatabase database, Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        List<SongFile> songFiles = e.g.b.d.a_2.z0(context);

        ArrayList<AlbumInfo> albums = new ArrayList<>();

        for (SongFile file : songFiles) {
            AlbumInfo info = new AlbumInfo();

            info.id = file.getAlbumId();
            info.name = file.getAlbumName();
            // A null album art id throws here and aborts the whole call.
            info.albumArtId = file.getAlbumArtId().toString();
            info.songCount = 1;

            ArtistInfo artist = new ArtistInfo();
            artist.name = file.getArtistName();
            info.artist = artist;

            // Songs without an album name are left out.
            if (info.name != null) {
                // Relies on AlbumInfo.equals; the first song seen supplies the album's id and art.
                int found = albums.indexOf(info);
                if (found > -1) {
                    AlbumInfo existingAlbum = albums.get(found);
                    existingAlbum.songCount++;

                    // If a song's artist differs from the stored one, the album is labelled
                    // Various Artists.
                    if (existingAlbum.artist == null || info.artist.equals(existingAlbum.artist)) {
                        existingAlbum.artist = info.artist;
                    } else {
                        ArtistInfo va = new ArtistInfo();
                        va.name = "Various Artists";
                        existingAlbum.artist = va;
                    }

                } else {
                    albums.add(info);
                }
            }
        }

        Collections.sort(albums, new AlbumNameComparator(this));

        return albums;
    }
}
