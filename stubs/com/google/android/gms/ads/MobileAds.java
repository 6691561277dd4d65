// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, v20+ API), which no
// registry here serves. Only the members the app calls. Ads never load, never pay, never reward.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** Reports completion on the main looper, with no adapters. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // A null listener makes initialize a no-op here, whereas the SDK still starts initializing
        // and simply reports to no one.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        }));
    }
}
