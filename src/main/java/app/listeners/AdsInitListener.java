/*
 * Stateless callback for the end of Mobile Ads initialization; it takes no action on the reported
 * status.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zallatix.backtrackit.activities.MainActivity;

public final class AdsInitListener implements OnInitializationCompleteListener {

    /**
     * Holds no state, so this one shared instance can serve every registration.
     */
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        int i = MainActivity.DEFAULT_INDEX;
    }
}
