/*
 * Exposes one shared o73 instance as the interface constant a.
 */
package e.g.b.c.h.a;

public interface mq2 {
    mq2 a = new o73();
}
