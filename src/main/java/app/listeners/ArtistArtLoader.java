package app.listeners;

import android.net.Uri;

import com.zallatix.backtrackit.activities.ArtistPageActivity;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.concurrent.Callable;

/**
 * Uses the artist's imageUrl if it opens, else the first song album art that opens, else null.
 */
public class ArtistArtLoader implements Callable<Uri> {

    public final ArtistPageActivity activity;

    public ArtistArtLoader(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Uri call() {
        try {
            // Opening read-only is only a probe. Any failure, including a null imageUrl, falls
            // through to the album art.
            activity.getContentResolver().openFileDescriptor(Uri.parse(activity.artist.imageUrl), "r");
            return Uri.parse(activity.artist.imageUrl);
        } catch (Exception ignored) {
            for (SongFile song : activity.songs) {
                try {
                    activity.getContentResolver().openFileDescriptor(song.getAlbumArtId(), "r");
                    return song.getAlbumArtId();
                } catch (Exception ignored2) {
                }
            }
        }
        return null;
    }

}
