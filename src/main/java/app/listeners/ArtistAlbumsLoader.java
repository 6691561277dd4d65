package app.listeners;

import android.text.SpannableString;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.ArtistPageActivity;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.music.items.SectionHeader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public class ArtistAlbumsLoader implements Callable {
    public final ArtistPageActivity activity;

    public ArtistAlbumsLoader(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws SQLException {
        // activity.songs is overwritten with this artist's songs, and the count shown for "All
        // Tracks" comes from it.
        activity.songs = BacktrackitApp.database.getSongFileDao().queryForEq("artistName", ToastHelper.escapeSql(activity.artist.title));
        final ArrayList<Album> albumList = new ArrayList<>();
        for (SongFile song : activity.songs) {
            Album album = new Album();
            album.id = song.getAlbumId();
            album.title = song.getAlbumName();
            album.imageUrl = song.getAlbumArtId().toString();
            Artist artistInfo = new Artist();
            artistInfo.title = song.getArtistName();
            artistInfo.imageUrl = song.getAlbumArtId().toString();
            album.artist = artistInfo;
            // Untitled albums are skipped. indexOf relies on Album equality, so a duplicate is
            // dropped only if it counts as equal there.
            if (album.title != null && albumList.indexOf(album) <= -1) {
                albumList.add(album);
            }
        }
        // count counts the songs with this album id across the whole library, not just this
        // artist's songs. Each song adds to the first matching album only.
        for (SongFile song : BacktrackitApp.database.getSongFileDao().queryForAll()) {
            String albumId = song.getAlbumId();
            for (Album albumInfo : albumList) {
                if (albumInfo.id.equals(albumId)) {
                    albumInfo.count = albumInfo.count + 1;
                    break;
                }
            }
        }
        //Sort albums by name
        Collections.sort(albumList, new AlbumNameComparator(this));
        // This first row stands for all of the artist's songs (isAllTracks).
        final Album allTracks = new Album();
        allTracks.isAllTracks = true;
        allTracks.title = "All Tracks";
        allTracks.count = activity.songs.size();
        allTracks.artist = activity.artist;
        SectionHeader separator = new SectionHeader(new SpannableString("Albums"),
                -1, -1, false);
        // The returned order is "All Tracks", then the "Albums" header, then the albums sorted by
        // name.
        ArrayList<Object> objectArrayList = new ArrayList<>();
        objectArrayList.add(allTracks);
        objectArrayList.add(separator);
        objectArrayList.addAll(albumList);
        albumList.add(0, allTracks);
        return objectArrayList;
    }
}
