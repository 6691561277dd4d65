package app.db;

import android.content.Context;

import app.model.ArtistInfo;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups songs by artist via ArtistInfo equality and counts each artist's songs; the first song's
 * album art stands for the artist.
 */
public class ArtistListLoader implements Callable {
    public final Context context;

    public ArtistListLoader(AppDatabase database, Context context) {
        this.context = context;
    }

    @Override
    public Object call() {

        List<SongFile> songFiles = e.g.b.d.a_2.z0(context);

        ArrayList<ArtistInfo> artists = new ArrayList<>();

        for (SongFile file : songFiles) {
            ArtistInfo info = new ArtistInfo();

            info.name = file.getArtistName();
            info.songCount = 1;
            info.albumArtId = file.getAlbumArtId().toString();

            // Songs without an artist name are dropped, which also keeps null names away from the
            // comparator.
            if (info.name != null) {
                int found = artists.indexOf(info);
                if (found > -1) {
                    ArtistInfo existingArtist = artists.get(found);
                    existingArtist.songCount++;
                } else {
                    artists.add(info);
                }
            }
        }

        Collections.sort(artists, new ArtistNameComparator(this));

        return artists;
    }
}
