/*
 * Plays a chord progression by driving two ExoPlayer instances. The main player loops all chords
 * as one concatenated source, and the preview player plays a single chord. Call setBravaRo to load
 * the sequence, then start to prepare it, then togglePlayback to pause or resume; destroy releases
 * both players. The listener receives pause, resume and chord-index callbacks, where index -1
 * means no chord is current.
 */
package com.zallatix.backtrackit.activities.bravaro;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.zallatix.backtrackit.objects.Chord;

import java.util.List;

class BravaRoPlayer implements Player.Listener {

    private ExoPlayer exoPlayer;
    private ExoPlayer previewExoPlayer;
    
    private Context mContext;

    private BravaRoPlayerListener mListener;

    private List<Chord> mBravaRo;

    public BravaRoPlayer(final Context context, BravaRoPlayerListener listener) {
        mContext = context;
        mListener = listener;
        
        // Silence skipping trims the gaps in each chord file, and repeat-all loops the whole
        // progression.
        exoPlayer = new SimpleExoPlayer.Builder(mContext).setSkipSilenceEnabled(true).build();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.addListener(this);

        previewExoPlayer = new SimpleExoPlayer.Builder(mContext).build();
        // Only this callback checks mListener for null; the other paths call it directly, so they
        // need a non-null listener.
        previewExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    if(mListener != null) {
                        mListener.onChordStarted(-1);
                    }
                }
            }
        });
    }

    public void setBravaRo(final List<Chord> bravaRo) {
        mBravaRo = bravaRo;
        
        // reset playback
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop();
        
        mListener.onPaused();

        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        // Adds one child per chord, so the player's window index equals the chord's position in
        // the list, which is what onChordStarted reports.
        for (Chord chord : mBravaRo) {
            concatenatingMediaSource.addMediaSource(chord.getMediaSource(mContext));
        }

         exoPlayer.setMediaSource(concatenatingMediaSource);
    }
    
    public void start() {
        if(exoPlayer.isPlaying()) {
            mListener.onChordStarted(-1);
        }

        // Only prepares the player; play-when-ready is still false from setBravaRo, so sound
        // starts on the next togglePlayback.
        exoPlayer.prepare();
    }
    
    public void destroy() {
        exoPlayer.stop();
        exoPlayer.release();
        previewExoPlayer.stop();
        previewExoPlayer.release();
    }

    public void togglePlayback() {
        // stop preview on toggle pressed
        previewExoPlayer.stop();

        if (exoPlayer.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    private void pause() {
        exoPlayer.setPlayWhenReady(false);

        mListener.onPaused();
    }

    private void resume() {
        exoPlayer.setPlayWhenReady(true);

        mListener.onResumed();
        // Reports the current chord at once, because resuming inside a chord raises no position
        // discontinuity.
        mListener.onChordStarted(exoPlayer.getCurrentWindowIndex());
    }

    public void playPreview(Chord chord, int index) {
        // Pauses the main loop first so the two players never sound together.
        pause();
        
        mListener.onChordStarted(index);
        
        previewExoPlayer.setMediaSource(chord.getMediaSource(mContext));

        chord.getMediaSource(mContext);

        previewExoPlayer.prepare();
        previewExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Fires at each chord boundary, including the wrap back to chord 0; reporting only while
        // playing keeps changes made during a pause silent.
        if(exoPlayer.isPlaying()) {
            mListener.onChordStarted(exoPlayer.getCurrentWindowIndex());
        }
    }

    public interface BravaRoPlayerListener {
        void onPaused();
        void onResumed();
        void onChordStarted(int pos);
    }
}
