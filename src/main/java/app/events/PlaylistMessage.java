/*
 * Event object carrying a numeric type plus one of three payloads: a playlist id with its song
 * list, a Playlist, or an autoStart flag. Each constructor fills only its own fields, leaving the
 * others null or false. toString labels only type 70 and prints the id and the song list.
 */
package app.events;

import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;

public class PlaylistMessage {
    public int type;
    public String playlistId;
    public Playlist playlist;
    public ArrayList<SongFile> songs;
    public boolean autoStart;

    public PlaylistMessage(int type, String playlistId, ArrayList<SongFile> songs) {
        this.type = type;
        this.playlistId = playlistId;
        this.songs = songs;
    }

    public PlaylistMessage(int type, Playlist playlist) {
        this.type = type;
        this.playlist = playlist;
    }

    public PlaylistMessage(int type, boolean autoStart) {
        this.type = type;
        this.autoStart = autoStart;
    }

    @Override
    public String toString() {
        String s = "";
        if (type == 70) {
            s = "PLAYER_SONG_CHANGED";
        }
        return "[" + s + ": " + "currentlyPlayingPlaylistId=" + playlistId + ", song=" + songs + "]";
    }
}
