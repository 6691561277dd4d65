package e.g.b.c.h.a;

import android.os.IBinder;
import android.os.IInterface;

public final class sq
implements xh0 {
    public static final xh0 a = new sq();

    @Override
    public final Object zza(Object object) {
        // Only reads the static field; the value is unused.
        int unused = qy.l;
        ry creator;
        // A null binder gives a null creator, not a proxy, so callers must check the result.
        if (object == null) {
            creator = null;
        } else {
            // Uses the local interface when the binder lives in this process, else a proxy.
            IInterface localInterface = ((IBinder)object)
                    .queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
            creator = localInterface instanceof ry ? (ry)localInterface : new py((IBinder)object);
        }
        return creator;
    }
}
