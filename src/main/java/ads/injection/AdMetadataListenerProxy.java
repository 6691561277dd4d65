/*
 * Implements AdMetadataListener over an IBinder: onAdMetadataChanged sends transaction code 1 with
 * the parcel from obtainParcel, under the interface descriptor given to the superclass.
 */
package ads.injection;

import android.os.IBinder;

public final class AdMetadataListenerProxy extends BaseBinderProxy implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override
    public final void onAdMetadataChanged() {
        sendTransaction(1, obtainParcel());
    }
}
