/*
 * Wraps the Firebase Remote Config singleton in a lazily created helper of its own. The
 * constructor applies a one-hour minimum fetch interval and loads in-app defaults from an XML
 * resource; init() then starts an asynchronous fetch-and-activate whose outcome is only logged.
 * Until activation finishes, the typed getters return the defaults or values activated earlier,
 * because each getter reads the active config by key at call time.
 */
package com.zallatix.backtrackit.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zallatix.backtrackit.R;

public class RemoteConfigHelper {
    private final String TAG = "RemoteConfigHelper";

    private static RemoteConfigHelper sInstance;

    /**
     * Synchronized so that two threads making the first call cannot each build an instance and
     * apply the settings twice.
     */
    public static synchronized RemoteConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfigHelper();
        }
        return sInstance;
    }

    private static final String TRACK_SPLITTER_ENABLED_KEY = "track_splitter_enabled";
    private static final String TRACK_SPLITTER_URL_KEY = "track_splitter_url";
    private static final String PREMIUM_PLUS_SALE_MESSAGE_KEY = "premium_plus_sale_message";
    private static final String PREMIUM_SALE_MESSAGE_KEY = "premium_sale_message";

    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    private RemoteConfigHelper() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(getFetchInterval())
                .build();
        // Both this call and setDefaultsAsync return tasks that are not waited on, so they finish
        // in the background after the constructor returns.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void init() {
        // Within the minimum fetch interval of the last successful fetch, the library serves
        // cached values instead of contacting the server; the Boolean result is true only when
        // newly fetched values were activated.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener((Task<Boolean> task) -> {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("RemoteConfigHelper", "Config params updated: " + updated);
                    } else {
                        Log.d("RemoteConfigHelper", "Config params not fetched");
                    }
                });
    }

    /** The Remote Config instance, for the keys that this class has no getter for. */
    public FirebaseRemoteConfig getConfig() {
        return mFirebaseRemoteConfig;
    }

    public boolean isTrackSplitterEnabled() {
        return mFirebaseRemoteConfig.getBoolean(TRACK_SPLITTER_ENABLED_KEY);
    }

    public String getTrackSplitterUrl() {
        return mFirebaseRemoteConfig.getString(TRACK_SPLITTER_URL_KEY);
    }

    public String getPremiumPlusSaleMessage() {
        return mFirebaseRemoteConfig.getString(PREMIUM_PLUS_SALE_MESSAGE_KEY);
    }

    public String getPremiumSaleMessage() {
        return mFirebaseRemoteConfig.getString(PREMIUM_SALE_MESSAGE_KEY);
    }

    private int getFetchInterval() {
        return 3600;
    }
}
