/*
 * Declares two callbacks: one takes a q9, the other a y9, ck3 and yp3.
 */
package e.g.b.c.h.a;

public interface mp3 {
    void b(q9 item);

    void a(y9 item, ck3 source, yp3 target);
}
