/*
 * Converts a binder object into a pr for the ad loader builder creator interface, or returns null
 * when given null.
 */
package e.g.b.c.h.a;

import android.os.IBinder;
import android.os.IInterface;

public final class mq implements xh0 {
    public static final xh0 a = new mq();

    @Override // e.g.b.c.h.a.xh0
    public final Object zza(Object obj) {
        pr creator;
        if (obj == null) {
            creator = null;
        } else {
            IInterface queryLocalInterface = ((IBinder) obj).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            // A pr found in the same process is reused; otherwise a new pr wraps the binder.
            creator = queryLocalInterface instanceof pr ? (pr) queryLocalInterface : new pr((IBinder) obj);
        }
        return creator;
    }
}
