/*
 * Declares one method mapping a tq2 and text to strings.
 */
package e.g.b.c.h.a;

import java.util.Iterator;

public interface sq2 {
    Iterator<String> a(tq2 source, CharSequence text);
}
