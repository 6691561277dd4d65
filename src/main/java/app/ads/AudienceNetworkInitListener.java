/*
 * Receives the Audience Network initialization result and takes no action on it, whatever the
 * result.
 */
package app.ads;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Listener for Audience Network initialization.
 */
public class AudienceNetworkInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {

    }
}
