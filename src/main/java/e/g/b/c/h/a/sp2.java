package e.g.b.c.h.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import e.g.b.c.f.a_2;

public final class sp2 extends j2
implements IInterface {
    public sp2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut");
    }

    /**
     * Puts the wrapper and both strings into a parcel, then sends it as transaction code 8.
     */
    public final void q(a_2 wrapper, String first, String second) {
        Parcel parcel = this.zza();
        l2.e(parcel, wrapper);
        parcel.writeString(first);
        parcel.writeString(second);
        this.zzbj(8, parcel);
    }
}
