/*
 * Holds a tr0 fixed at construction plus a settable Context and string.
 */
package e.g.b.c.h.a;

import android.content.Context;

public final class sq0 {
    public final tr0 a;
    public Context b;
    public String c;

    public sq0(tr0 signalComponent) {
        this.a = signalComponent;
    }
}
