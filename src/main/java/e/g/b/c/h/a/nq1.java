/*
 * A factory whose zzb builds an mq1 from the map held in a, the hi0.a default and the value
 * produced by c.
 */
package e.g.b.c.h.a;

import java.util.Map;
import java.util.Objects;

public final class nq1 implements zc3<mq1> {
    public final id3<Map<String, id3<oq1>>> a;
    public final id3<dw2> b;
    public final id3<w41> c;

    @Override
    public final mq1 zzb() {
        // a must be an ed3 and c an x41, or these casts throw ClassCastException.
        Map map = ((ed3) this.a).a;
        dw2 defaultValue = hi0.a;
        Objects.requireNonNull(defaultValue, "Cannot return null from a non-@Nullable @Provides method");
        w41 value = ((x41) c).zzb();
        return new mq1(map, defaultValue, value);
    }

    public nq1(id3<Map<String, id3<oq1>>> a, id3<dw2> b, id3<w41> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
