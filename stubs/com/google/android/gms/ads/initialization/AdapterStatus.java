// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads SDK),
// not served here. The stand-in reports no adapters.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
