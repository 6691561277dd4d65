package app.events;

import android.content.Context;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the songs of the current playlist.
 */
public class PlaylistManager {
    /**
     * Created lazily on the first getInstance; the context argument is not used.
     */
    public static PlaylistManager instance;

    public static String playlistId = "";

    // List of all songs in the playlist
    public final ArrayList<SongFile> songs = new ArrayList<>();

    public static synchronized PlaylistManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    /**
     * Sets the playlist to the songs passed in, skipping null entries.
     */
    public void setPlaylist(List<SongFile> songs, String name, String playlistId2) {
        // Clearing, refilling and setting the id happen under one lock on songs, so code that
        // locks the same list never sees a half-filled playlist. A null list throws after the old
        // songs are already cleared.
        synchronized (this.songs) {
            this.songs.clear();
            for (SongFile song2 : songs) {
                if (song2 != null) this.songs.add(song2);
            }
            playlistId = playlistId2;
        }
    }
}
