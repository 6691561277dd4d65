package app.drummer.tempo;

import android.content.Context;

import e.g.b.b.n1;
import e.g.b.b.o2;
import e.g.b.b.q1;
import e.g.b.b.r1;

/**
 * Builds one player through q1.c_2.a(); the cast to r1 assumes that is what a() returns.
 */
public class DrumPlayer implements o2.d_2 {
    public Context context;
    public e.g.b.b.m3.x trackSelector;
    public q1 player;

    public DrumPlayer(Context context) {
        this.context = context;
        player = new q1.c_2(context, () -> new n1(context), new e.g.b.b.i_2(context)).a();
        ((r1) player).F(2); // repeat all
        player.v(this);
    }
}
