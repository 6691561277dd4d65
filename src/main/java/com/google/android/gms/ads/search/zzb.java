/*
 * Fluent builder whose setters change this instance and return it for chaining. Custom-event
 * extras and network extras are handed to the holder made in the constructor, and one string is
 * kept alongside. The two static accessors read the holder and the string back from a built
 * instance.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import ads.injection.jt;

public final class zzb
{
    private final jt zza;
    private String zzb;
    
    public zzb() {
        zza = new jt();
    }

    public static jt zza(final zzb builder) {
        return builder.zza;
    }
    
    public static String zzb(final zzb builder) {
        return builder.zzb;
    }
    
    public final zzb zze(final Class<? extends CustomEvent> clazz, final Bundle bundle) {
        jt holder = this.zza;
        holder.b(clazz, bundle);
        return this;
    }
    
    public final zzb zzd(final Class<? extends MediationAdapter> clazz, final Bundle bundle) {
        // Adapter extras are stored under the adapter's fully qualified class name, so a second
        // call for the same adapter class replaces the earlier bundle.
        this.zza.b.putBundle(clazz.getName(), bundle);
        return this;
    }
    
    public final zzb zzc(final NetworkExtras networkExtras) {
        this.zza.a(networkExtras);
        return this;
    }
    
    public final zzb zzf(final String value) {
        this.zzb = value;
        return this;
    }
}
