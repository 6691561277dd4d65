// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), not served here.
// Holds the network extras it is given; no request is ever sent.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<String, Bundle> networkExtras;

    AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass.getName());
    }

    public static class Builder {
        final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
