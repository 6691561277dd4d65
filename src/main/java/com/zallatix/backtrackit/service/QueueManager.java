/*
 * Keeps one process-wide list of queued songs, plus static fields naming the playlist it came
 * from. setSongs replaces the list contents and those fields together while holding the list's
 * lock. getSongs hands out the list itself, so later replacements show through to earlier callers.
 */
package com.zallatix.backtrackit.service;

import android.content.Context;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.List;

public class QueueManager {
    private static QueueManager sInstance;

    private final ArrayList<SongFile> mSongs = new ArrayList<>();

    public static String currentlyPlayingPlaylistId = "";
    public static String currentlyPlayingPlaylistTitle = "";

    private QueueManager(Context context) {
    }

    public static synchronized QueueManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new QueueManager(context);
        return sInstance;
    }

    public void setSongs(List<SongFile> songs) {
        // Resets the playlist id and title to empty strings while replacing the songs.
        setSongs(songs, "", "");
    }

    public void setSongs(List<SongFile> songs, String playlistId, String playlistTitle) {
        synchronized (mSongs) {
            mSongs.clear();

            // Null entries are dropped, so [a, null, b] queues just a and b.
            for (SongFile song : songs) {
                if (song != null) {
                    mSongs.add(song);
                }
            }

            currentlyPlayingPlaylistId = playlistId;
            currentlyPlayingPlaylistTitle = playlistTitle;
        }
    }

    public ArrayList<SongFile> getSongs() {
        return mSongs;
    }

}
