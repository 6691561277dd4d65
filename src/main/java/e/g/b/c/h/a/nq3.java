/*
 * A holder of two ByteBuffer references and three long values, all assigned once by the
 * constructor and exposed as public final fields.
 */
package e.g.b.c.h.a;

import java.nio.ByteBuffer;

public final class nq3 {
    public final ByteBuffer a;
    public final long b;
    public final long c;
    public final long d;
    public final ByteBuffer e;

    public nq3(ByteBuffer a, long b, long c, long d, ByteBuffer e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
