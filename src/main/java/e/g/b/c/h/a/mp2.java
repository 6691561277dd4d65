/*
 * Parcelable value holding two ints and an optional byte array, written as three numbered fields
 * inside a block that Y opens and t1 closes.
 */
package e.g.b.c.h.a;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class mp2 extends e.g.b.c.e.m.r.a_2 {
    public static final Parcelable.Creator<mp2> CREATOR = new np2();
    public final int l;
    public final byte[] m;
    public final int n;

    public mp2() {
        this(1, null, 1);
    }

    public mp2(int l, byte[] bytes, int n) {
        this.l = l;
        // The array is copied, so later changes to the caller's array do not reach this object,
        // and a null array stays null.
        this.m = bytes == null ? null : Arrays.copyOf(bytes, bytes.length);
        this.n = n;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value Y returns must be passed to t1 after the last field is written.
        int header = e.g.b.c.c.a_2.Y(parcel, 20293);
        // Each int field is written as a header (field id, length 4) followed by its value.
        int l = this.l;
        parcel.writeInt(262145);
        parcel.writeInt(l);
        byte[] bytes = this.m;
        e.g.b.c.c.a_2.Q(parcel, 2, bytes, false);
        int n = this.n;
        parcel.writeInt(262147);
        parcel.writeInt(n);
        e.g.b.c.c.a_2.t1(parcel, header);
    }
}
