/*
 * Wraps one ExoPlayer that loops a list of local audio files, the drum states, as a single
 * concatenated playlist. setStateFiles replaces whatever was queued. It must run before remove,
 * because it builds the ConcatenatingMediaSource that remove edits. Index methods use the playlist
 * window index, so index 0 is the first path passed in. destroy releases the player and nulls it,
 * so it must be the last call.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.zallatix.backtrackit.activities.bravaro.MediaSourceBuilder;

import java.io.File;

class InteractiveDrumsPlayer implements Player.Listener {

    private ExoPlayer exoPlayer;
    private Context context;
    private ConcatenatingMediaSource concatenatingMediaSource;

    public InteractiveDrumsPlayer(Context context) {
        this.context = context;
        // Silence skipping is on, and repeat-all makes playback wrap from the last state back to
        // the first.
        exoPlayer = new SimpleExoPlayer.Builder(context).setSkipSilenceEnabled(true).build();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.addListener(this);
    }

    public void setStateFiles(String[] states, boolean autoplay) {

        concatenatingMediaSource = new ConcatenatingMediaSource();

        for(String state : states) {

            Uri uri = Uri.fromFile(new File(state));

            MediaSource mediaSource = MediaSourceBuilder.buildMediaSource(context, uri);

            concatenatingMediaSource.addMediaSource(mediaSource);
        }

        if(exoPlayer.isPlaying()) exoPlayer.stop();
        exoPlayer.setMediaSource(concatenatingMediaSource);
        exoPlayer.prepare();

        if(autoplay) exoPlayer.play();
    }

    public void addListener(Player.Listener listener) {
        exoPlayer.addListener(listener);
    }


    public void togglePlayback() {
        // Resumes when not playing and pauses when playing. While buffering, isPlaying is false,
        // so a toggle then keeps playback requested.
        exoPlayer.setPlayWhenReady(!exoPlayer.isPlaying());
    }

    public void destroy() {
        context = null;
        exoPlayer.removeListener(this);
        exoPlayer.stop();
        exoPlayer.release();
        exoPlayer = null;
    }

    public int getCurrentIndex() {
        return exoPlayer.getCurrentWindowIndex();
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    public void goToIndex(int index) {
        // C.TIME_UNSET starts the chosen state from its default position instead of keeping the
        // current offset.
        exoPlayer.seekTo(index, C.TIME_UNSET);
    }

    public void remove(int index) {

        concatenatingMediaSource.removeMediaSource(index);
    }

    public void pause() {
        exoPlayer.pause();
    }
}
