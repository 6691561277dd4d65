/*
 * Declares a binder interface (it extends IInterface) with no state of its own. Most methods
 * either pass in an object, boolean or string, or return an object, string, boolean, Bundle or a_2
 * wrapper, and some take no arguments and return nothing. zzl takes an mp and returns a boolean,
 * while zzY pairs an mp with an ir.
 */
package e.g.b.c.h.a;

import android.os.Bundle;
import android.os.IInterface;

import e.g.b.c.f.a_2;

public interface sr extends IInterface
{
    zs zzA();
    
    String zzB();
    
    xr zzC();
    
    fr zzD();
    
    void zzE(final dw appEventListener);
    
    void zzF(final br adListener);
    
    void zzG(final boolean manualImpressionsEnabled);
    
    boolean zzH();
    
    void zzI(final ld0 onPaidEventListener);
    
    void zzJ(final String userId);
    
    void zzK(final String adUnitId);
    
    dt zzL();
    
    void zzM(final su rewardedListener);
    
    void zzN(final ht fullScreenCallback);
    
    void zzO(final wp nativeAdCallback);
    
    void zzP(final ik customRenderer);
    
    void zzQ(final boolean muted);
    
    void zzX(final xs videoListener);
    
    void zzY(final mp request, final ir callback);
    
    void zzZ(final a_2 wrapper);
    
    void zzaa(final fs deviceListener);
    
    void zzab(final bs signalListener);
    
    /**
     * Returns the same a_2 type that zzZ accepts.
     */
    a_2 zzi();
    
    void zzj();
    
    boolean zzk();
    
    boolean zzl(final mp request);
    
    void zzm();
    
    void zzn();
    
    void zzo(final fr adListenerForAds);
    
    void zzp(final xr adEventListener);
    
    void zzq(final vr appEventListenerForAds);
    
    Bundle zzr();
    
    void zzs();
    
    void zzt();
    
    qp zzu();
    
    void zzv(final qp adSize);
    
    void zzw(final fb0 responseInfo);
    
    void zzx(final jb0 mediationData, final String value);
    
    String zzy();
    
    String zzz();
}
