package app.bravaro;

import android.content.Context;

import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.objects.Chord;

import e.g.b.b.n1;
import e.g.b.b.o2;
import e.g.b.b.q1;
import e.g.b.b.x2;

import java.util.List;

/**
 * Owns two separate players. player runs the looping progression and routes position changes here.
 * chordPlayer has its own end listener, so finishing it can clear the highlight without touching
 * the loop.
 */
public class ChordsPlayerController implements o2.d_2 {
    public List<Chord> chords;
    public ChordsLooperHost host;
    public q1 chordPlayer;
    public Context context;
    public q1 player;

    /**
     * Highlights only while player.z() is true; a position change otherwise leaves the highlight
     * as it is.
     */
    @Override
    public void z(o2.e_2 oldPosition, o2.e_2 newPosition, int reason) {
        if (player.z())
            ((ChordsLooperActivity) host).highlightChord(player.s());
    }

    public interface ChordsLooperHost {
    }

    public ChordsPlayerController(Context context, ChordsLooperHost host) {
        this.context = context;
        this.host = host;

        // builder is marked as used before the player is created from it
        q1.c_2 playerBuilder = new q1.c_2(context, () -> new n1(context), new e.g.b.b.i_2(context));
        e.f.a.a.a_2.j(!playerBuilder.t);
        playerBuilder.t = true;
        x2 loopPlayer = new x2(playerBuilder);
        player = loopPlayer;
        loopPlayer.F(2); // repeat all
        // Registering this is what routes the loop's position changes into z().
        player.v(this);

        Context chordContext = this.context;
        q1.c_2 chordBuilder = new q1.c_2(chordContext, () -> new n1(chordContext), new e.g.b.b.i_2(chordContext));
        e.f.a.a.a_2.j(!chordBuilder.t);
        chordBuilder.t = true;
        x2 singleChordPlayer = new x2(chordBuilder);
        chordPlayer = singleChordPlayer;
        // -1 is the index passed to clear any chord highlight.
        o2.d_2 endListener = new o2.d_2() {
            @Override
            public void Y(int playbackState) {
                // 4: playback ended
                if (playbackState == 4 && ChordsPlayerController.this.host != null)
                    ((ChordsLooperActivity) ChordsPlayerController.this.host).highlightChord(-1);
            }
        };
        singleChordPlayer.c.a();
        singleChordPlayer.b.v(endListener);
    }
}
