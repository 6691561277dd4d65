/*
 * Holds an eq2 and, on each call to a, returns a new lq2 bound to itself, the owner and the
 * sequence.
 */
package e.g.b.c.h.a;

import java.util.Iterator;

public final class nq2 implements sq2 {
    public final eq2 a;

    public nq2(eq2 delimiter) {
        a = delimiter;
    }

    @Override
    public final Iterator a(tq2 owner, CharSequence sequence) {
        return new lq2(this, owner, sequence);
    }
}
