/*
 * Carries a playlist notification whose integer code selects which payload matters: a playlist id
 * with its songs, a success flag, or a Playlist object. Each constructor fills just one payload
 * and leaves the rest null or false.
 */
package com.zallatix.backtrackit.service;

import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;

public class PlaylistEvent {
    public int event;
    public String playlistId;
    public ArrayList<SongFile> songFiles;
    public boolean success;
    public Playlist playlist;

    public static final int PLAYLIST_SONGS_ADDED = 70;
    public static final int PLAYLIST_RENAMED = 71;
    public static final int PLAYLIST_DELETED = 72;

    public PlaylistEvent(int event, String currentlyPlayingPlaylistId, ArrayList<SongFile> songList) {
        this.event = event;
        playlistId = currentlyPlayingPlaylistId;
        songFiles = songList;
    }

    public PlaylistEvent(int event, boolean result) {
        this.event = event;
        success = result;
    }

    public PlaylistEvent(int event, Playlist playlist) {
        this.event = event;
        this.playlist = playlist;
    }

    @Override
    public String toString() {
        // Only PLAYLIST_SONGS_ADDED gets a non-empty label, and the output omits success and
        // playlist, so events built by the other constructors print a null id and null songs.
        String eventName = "";
        if (event == PLAYLIST_SONGS_ADDED)
            eventName = "PLAYER_SONG_CHANGED";

        return "[" + eventName + ": currentlyPlayingPlaylistId=" + playlistId + ", song=" + songFiles + "]";
    }
}
