/*
 * Plays note audio in two ways. For sequences, setNotes allocates one MediaPlayer slot per note
 * and prepare loads them all asynchronously; when the last one is prepared, the players are
 * chained with setNextMediaPlayer and the first starts, and each completion is reported to the
 * listener by index. For single notes, loadNote loads a resource into a SoundPool, plays it once
 * loaded and reports the stop 1600 ms later through a shared Handler. setNotes must come before
 * prepare, and release ends both paths.
 */
package app.singing;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

public class NotePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public Handler handler;

    public Note[] notes;
    public MediaPlayer[] players;

    public Context context;
    public Listener listener;

    /**
     * If setDataSource throws for any note, that player never reports prepared, so this count
     * stays above zero and no player starts.
     */
    public int pendingPrepares = 0;
    public SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load, which the load callback then plays; -1 before any
     * load.
     */
    public int loadStreamId = -1;
    /**
     * Stream id returned by SoundPool.play, which stop uses to halt the current note.
     */
    public int playStreamId = 0;

    /**
     * Finds the finished player's index by identity; pos stays -1 if players was released or mp is
     * not in the array.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if(listener != null) {
            int pos = -1;
            for(int i=0; players != null && i < players.length; i++) {
                if(players[i] == mp) {
                    pos = i;
                    break;
                }
            }
            listener.onPlayerCompleted(pos);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if(--pendingPrepares == 0) { //όταν έχει τελειώσει η προετοιμασία όλων των players
            // Links each player to its successor, so with three notes 0 hands off to 1 and 1 to 2,
            // and the last has none.
            for (int i = 0; i < players.length - 1; i++) {
                players[i].setNextMediaPlayer(players[i+1]);
            }

            //start the first player, the rest follow through setNextMediaPlayer
            players[0].start();
        }
    }

    public NotePlayer(Context _context, Listener _listener) {
        context = _context;
        listener = _listener;
        // A Handler built this way binds to the constructing thread's looper, so the delayed stop
        // reports run on that thread.
        handler = new Handler();
        soundPool = new SoundPool.Builder().build();
    }

    /**
     * Cancels pending stop reports before releasing players and the pool; afterwards the pool is
     * released and context is null, so the object cannot load or prepare again.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        releasePlayers();
        soundPool.release();
        players = null;
        context = null;
        listener = null;
    }

    public void loadNote(final Note note, final int position) {
        soundPool.unload(loadStreamId);
        loadStreamId = soundPool.load(context, note.resId, 1);

        // The listener is replaced on every call and plays the id held in loadStreamId, not the
        // sampleId it receives, so only the latest loaded sample plays.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                playStreamId = soundPool.play(loadStreamId, 1, 1, 1, 0, 1f);

                // Drops any earlier pending report so only the newest note's timer fires with its
                // position.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onPlaybackStopped(position);
                        }
                    }
                }, 1600);
            }
        });
    }

    public void setNotes(Note[] _notes) {
        notes = _notes;
        releasePlayers();
        // prepare writes into this array by index, so setNotes must run first and again whenever
        // the note list changes.
        players = new MediaPlayer[notes.length];
        handler.removeCallbacksAndMessages(null);
    }

    public void prepare() {   //Prepare all note players
        if(notes == null) return;

        releasePlayers(); //stop all preparing/started players from previous attempt
        pendingPrepares = notes.length;

        for(int i=0; i < notes.length; i++) {
            // Builds an android.resource URI from the package name and resource id so MediaPlayer
            // can read the raw file.
            Uri noteUri = Uri.parse(new StringBuilder()
                    .append("android.resource://")
                    .append(context.getPackageName())
                    .append("/")
                    .append(notes[i].resId)
                    .toString());

            try {
                players[i] = new MediaPlayer();
                players[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                players[i].setDataSource(context, noteUri);
                players[i].setOnPreparedListener(this);
                players[i].setOnCompletionListener(this);
                players[i].prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayers() {
        if(players == null || players.length == 0) return;

        for(MediaPlayer player : players) {
            if(player != null) {
                player.stop();
                // Clearing both listeners keeps a stopped player from driving onPrepared or
                // onCompletion.
                player.setOnCompletionListener(null);
                player.setOnPreparedListener(null);
            }
        }
    }

    /**
     * Keeps the array but nulls each slot, so prepare can refill it without reallocating.
     */
    private void releasePlayers() {
        stopPlayers();
        if(players == null) return;

        for(int i=0; i < players.length; i++) {
            if(players[i] != null) {
                players[i].release();
                players[i] = null;
            }
        }
    }

    public void stop() { //external stop
        try {
            soundPool.stop(playStreamId);

            handler.removeCallbacksAndMessages(null);

            if (listener != null) {
                // Reports -1 to mark a stop not tied to a particular note; any exception thrown
                // here is swallowed.
                listener.onPlaybackStopped(-1);
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * onPlayerCompleted gets the finished player's index into notes, or -1; onPlaybackStopped gets
     * a loadNote position, or -1 after stop.
     */
    public interface Listener {
        void onPlayerCompleted(int position);
        void onPlaybackStopped(int position);
    }
}
