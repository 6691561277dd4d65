/*
 * Carries a player notification: an integer event code, plus an index and a song depending on
 * which constructor built it, and a startActionPlay flag that starts true. Fields that a
 * constructor does not set keep Java defaults, so index is 0 and songFile is null unless supplied.
 */
package com.zallatix.backtrackit.service;

import com.zallatix.backtrackit.objects.SongFile;

public class PlayerEvent {
    public int event;
    public SongFile songFile;
    public int index;
    public boolean startActionPlay = true;

    public static final int PLAYER_SONG_CHANGED = 88;
    public static final int PLAYER_DESTROYED = 89;
    public static final int PLAYER_SONG_UPDATED = 90;
    public static final int PLAYER_SONG_CHANGED_IN_PLAYER = 91;
    public static final int PLAYER_ENTER_LOOP = 95;
    public static final int PLAYER_EXIT_LOOP = 92;

    public PlayerEvent(int event) {
        this.event = event;
    }

    public PlayerEvent(int event, int index) {
        this.event = event;
        this.index = index;
    }

    public PlayerEvent(int event, int currentlyPlayingTrackIndex, SongFile song) {
        this.event = event;
        index = currentlyPlayingTrackIndex;
        songFile = song;
    }

    @Override
    public String toString() {
        // Only four codes get a label; the two loop codes print with an empty one, for example "[:
        // index=0, song=null, startActionPlay=true]".
        String eventName = "";
        if (event == PLAYER_SONG_CHANGED)
            eventName = "PLAYER_SONG_CHANGED";
        else if (event == PLAYER_DESTROYED)
            eventName = "PLAYER_DESTROYED";
        else if (event == PLAYER_SONG_UPDATED)
            eventName = "PLAYER_SONG_UPDATED";
        else if (event == PLAYER_SONG_CHANGED_IN_PLAYER)
            eventName = "PLAYER_SONG_CHANGED_IN_PLAYER";

        return "[" + eventName + ": index=" + index + ", song=" + songFile + ", startActionPlay=" + startActionPlay + "]";
    }
}
