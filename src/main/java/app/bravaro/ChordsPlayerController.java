/*
 * Owns the two ExoPlayers of the chords looper. One loops the chord playlist and reports each
 * position jump so the host highlights that chord. The other plays a single chord and clears the
 * highlight with -1 when it ends. The host is declared as ChordsLooperHost but is cast to
 * ChordsLooperActivity in both callbacks, so it must be that activity.
 */
package app.bravaro;

import android.content.Context;

import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.objects.Chord;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.util.List;

public class ChordsPlayerController implements Player.Listener {
    public List<Chord> chords;
    public ChordsLooperHost host;
    public ExoPlayer chordPlayer;
    public Context context;
    public ExoPlayer player;

    /**
     * Highlights only while the loop player is playing; a position change otherwise leaves the highlight
     * as it is.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (player.isPlaying())
            ((ChordsLooperActivity) host).highlightChord(player.getCurrentMediaItemIndex());
    }

    public interface ChordsLooperHost {
    }

    public ChordsPlayerController(Context context, ChordsLooperHost host) {
        this.context = context;
        this.host = host;

        // REPEAT_MODE_ALL wraps from the last chord back to the first, which is what makes the
        // loop.
        ExoPlayer loopPlayer = new ExoPlayer.Builder(context).build();
        player = loopPlayer;
        loopPlayer.setRepeatMode(Player.REPEAT_MODE_ALL); // repeat all
        // Registering this is what routes the loop's position changes into onPositionDiscontinuity().
        player.addListener(this);

        Context chordContext = this.context;
        ExoPlayer singleChordPlayer = new ExoPlayer.Builder(chordContext).build();
        chordPlayer = singleChordPlayer;
        // A separate player lets a single chord preview play without touching the loop player's
        // playlist or position.
        Player.Listener endListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 4: playback ended
                if (playbackState == 4 && ChordsPlayerController.this.host != null)
                    ((ChordsLooperActivity) ChordsPlayerController.this.host).highlightChord(-1);
            }
        };
        singleChordPlayer.addListener(endListener);
    }
}
