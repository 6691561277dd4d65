/*
 * Builds an lg2 future for a request, starting from an xv2 holding lo1(3) and chaining one
 * fallback per key in a comma-separated setting, then attaching an lq1 callback.
 */
package e.g.b.c.h.a;

import java.util.Map;

public final class mq1 implements oq1 {
    public final Map<String, id3<oq1>> a;
    public final dw2 b;
    public final w41 c;

    public mq1(Map<String, id3<oq1>> map, dw2 executor, w41 listeners) {
        this.a = map;
        this.b = executor;
        this.c = listeners;
    }

    @Override // e.g.b.c.h.a.oq1
    public final cw2<lg2> a(rc0 request) {
        this.c.u0(new u41(request));
        lo1 failure = new lo1(3);
        cw2 future = new xv2<>(failure);
        // Each configured key adds a fallback tried when the previous step fails with lo1.
        for (String key : yq.d.c.a(lv.n5).split(",")) {
            // Keys are trimmed, and keys missing from the map add no step. Example: setting "a, b"
            // with only b mapped adds one fallback; with no match, the start future is returned.
            id3<oq1> provider = this.a.get(key.trim());
            if (provider != null) {
                future = vj.q(future, lo1.class, new kq1(provider, request), this.b);
            }
        }
        future.zze(new vv2<>(future, new lq1(this)), hi0.f);
        return future;
    }
}
