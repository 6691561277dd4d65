/*
 * Plays note audio in two ways. For a sequence, setNotes and then start create one MediaPlayer per
 * note and prepare them all asynchronously. Once the last one reports prepared, each is chained to
 * the next so they play back to back, and each finished note's index goes to the listener. For a
 * single note, play loads it into a SoundPool, plays it when loading completes and reports
 * completion after a fixed delay. destroy releases both and leaves the object unusable.
 */
package com.zallatix.backtrackit.singingexercises;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

public class NotesPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public interface NotesPlayerListener {
        void onPlayerCompleted(int noteIndex);

        void onSinglePlayerCompleted(int noteIndex);
    }

    private Context mContext;
    private NotesPlayerListener mListener;
    private MediaPlayer mPlayers[];
    private Note[] mNotes;
    /**
     * Counts players still preparing: start sets it to the note count, and each onPrepared lowers
     * it, starting playback at zero.
     */
    private int mPreparedCounter = 0;

    private Handler mHandler;

    private SoundPool mSoundPool;
    /**
     * Sample id of the loaded single note; it is -1 before any load, so the first unload matches
     * no sample.
     */
    private int mSoundPoolCurrentId = -1;
    private int mSoundPoolStreamId = 0;

    public NotesPlayer(Context context, NotesPlayerListener listener) {
        mContext = context;
        mListener = listener;
        mHandler = new Handler();
        mSoundPool = new SoundPool.Builder().build();
    }

    /**
     * Must be called before start. It releases the old players, sizes mPlayers to the new notes
     * and cancels any pending single-note completion.
     */
    public void setNotes(Note[] notes) {
        mNotes = notes;
        releasePlayers();
        mPlayers = new MediaPlayer[mNotes.length];
        mHandler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (mNotes == null)
            return;

        // Releasing first lets start be called again to replay the sequence on fresh players.
        releasePlayers();
        mPreparedCounter = mNotes.length;
        for (int i = 0; i < mNotes.length; i++) {
            Uri notesUri = Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/" + mNotes[i].fileId);

            try {
                mPlayers[i] = new MediaPlayer();
                mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayers[i].setDataSource(mContext, notesUri);
                mPlayers[i].setOnPreparedListener(this);
                mPlayers[i].setOnCompletionListener(this);
                mPlayers[i].prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play(Note note, final int index) {
        mSoundPool.unload(mSoundPoolCurrentId);
        mSoundPoolCurrentId = mSoundPool.load(mContext, note.fileId, 1);
        // Loading is asynchronous, so playback begins in this callback. Completion is reported
        // 1600 ms after playback begins, whatever the sample's length, and clearing earlier
        // callbacks first means only the latest note reports.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                mSoundPoolStreamId = mSoundPool.play(mSoundPoolCurrentId, 1, 1, 1, 0, 1f);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null)
                            mListener.onSinglePlayerCompleted(index);
                    }
                }, 1600);
            }
        });
    }

    /**
     * After stopping the stream and cancelling the delayed completion, reports -1 instead of a
     * note index.
     */
    public void stopSingleNote() {
        try {
            mSoundPool.stop(mSoundPoolStreamId);
            mHandler.removeCallbacksAndMessages(null);
            if (mListener != null)
                mListener.onSinglePlayerCompleted(-1);
        } catch (Exception e) {
        }
    }

    public void stop() {
        if (mPlayers == null || mPlayers.length == 0)
            return;

        // Stops and detaches each player but keeps it allocated; release happens on the next
        // setNotes, start or destroy.
        for (MediaPlayer notesPlayer : mPlayers) {
            if (notesPlayer != null) {
                notesPlayer.stop();
                notesPlayer.setOnCompletionListener(null);
                notesPlayer.setOnPreparedListener(null);
            }
        }
    }

    private void releasePlayers() {
        if (mPlayers == null)
            return;

        for (int i = 0; i < mPlayers.length; i++) {
            if (mPlayers[i] != null) {
                mPlayers[i].setOnCompletionListener(null);
                mPlayers[i].setOnPreparedListener(null);
                mPlayers[i].release();
                mPlayers[i] = null;
            }
        }
    }

    public void destroy() {
        // The handler is cleared first so that no delayed completion runs after the listener is
        // dropped.
        mHandler.removeCallbacksAndMessages(null);
        releasePlayers();
        mSoundPool.release();
        mPlayers = null;
        mContext = null;
        mListener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Players may prepare in any order; only the count matters, so the chain starts once every
        // player is ready.
        --mPreparedCounter;
        if (mPreparedCounter == 0)
            onPlayersPrepared();
    }

    /**
     * With three notes, players link 0 to 1 to 2 and only player 0 is started; each later player
     * starts when its predecessor completes. A single note needs no link.
     */
    private void onPlayersPrepared() {
        // connect them all
        for (int i = 0; i < mPlayers.length - 1; ++i) {
            mPlayers[i].setNextMediaPlayer(mPlayers[i + 1]);
        }

        // start
        mPlayers[0].start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null)
            mListener.onPlayerCompleted(getPlayerIndex(mp));
    }

    private int getPlayerIndex(MediaPlayer player) {
        if (mPlayers == null)
            return -1;

        for (int i = 0; i < mPlayers.length; ++i) {
            if (mPlayers[i] == player)
                return i;
        }
        return -1;
    }

}
