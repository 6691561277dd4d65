/*
 * Fills in missing key and bpm for song files using ZallatixPlayer.getKey and saves the results
 * through the song DAO. The Observable emits the listIndex of each song for which analyzeSong
 * returns true. stop sets a flag that the loop checks before each song, so the song in progress
 * finishes first. analyze clears the flag when it is called, not when it is subscribed.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ZallatixPlayer;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.sql.SQLException;
import java.util.List;

public class SongAnalyzer {

    private static final String TAG = "SongAnalyzer: ";

    /**
     * Set by stop and read between songs. A later analyze call resets it.
     */
    protected boolean forceStop = false;

    public SongAnalyzer() {
    }


    public void stop() {
        forceStop = true;
    }

    public Observable<Integer> analyze(final List<SongFile> songs) {
        forceStop = false;
        return Observable.create(new ObservableOnSubscribe<Integer >() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Runs over the songs in list order and stops early once forceStop becomes true.
                for (int i = 0; i < songs.size() && !forceStop; i++) {
                    if (analyzeSong(songs.get(i))) {
                        emitter.onNext(songs.get(i).listIndex);
                    }
                }
                // Completion is signalled both after a full pass and after a stop.
                emitter.onComplete();
            }
        });
    }

    boolean analyzeSong(SongFile song) {
        try {
            // Only songs with no key or with bpm equal to -1 are analyzed. Others return false
            // without calling the player.
            if (song.key == null || song.key.isEmpty() || song.bpm == -1) {
                if (song.getPath() != null && !song.getPath().isEmpty()) {
                    float res[] = ZallatixPlayer.getKey(song.getPath());
                    // res[0] is the bpm, rounded; res[1] indexes Utils.KEYS; an optional res[2] is
                    // the beat grid start, clamped to zero. For example, {120.4, 3, -15} gives bpm
                    // 120, key KEYS[3] and beatgridStartMs 0.
                    if (res != null && res.length > 1) {
                        Log.v(TAG, "GOT key/bpm for "+song.getTitle()+" bpm="+res[0]+" key="+Utils.KEYS[(int)res[1]]);
                        song.key = Utils.KEYS[(int)res[1]];
                        song.bpm = Math.round(res[0]);
                        if (res.length > 2) {
                            if (res[2] < 0) {
                                res[2] = 0;
                            }

                            song.beatgridStartMs = res[2];
                        }

                        // A database failure is only printed, and the song object keeps its
                        // updated fields in memory.
                        try {
                            BacktrackitApp.getSongDao().createOrUpdate(song);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns true once a song with a non-empty path was sent to the player,
                    // whether or not a usable result came back.
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
