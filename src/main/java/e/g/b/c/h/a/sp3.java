package e.g.b.c.h.a;

import android.net.Uri;

import java.util.Map;

public final class sp3
implements ek3 {
    public static final ek3 a = new sp3();

    @Override
    public final zj3[] a(Uri uri, Map map) {
        // Only reads the static field; the value is unused.
        ek3 unused = vp3.q;
        // Builds one new vp3 from fixed arguments on every call.
        return new zj3[]{new vp3(1, 0, 112800)};
    }
}
