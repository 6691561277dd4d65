package app.bravaro;

import e.g.b.b.r3.i0;
import e.g.b.b.r3.o_2;

/**
 * Every a() call returns the one source given at construction.
 */
public final class PlaybackSourceProvider implements o_2.a_2 {
    public final i0 source;

    @Override
    public final o_2 a() {
        return this.source;
    }

    public PlaybackSourceProvider(i0 i0Var) {
        this.source = i0Var;
    }
}
