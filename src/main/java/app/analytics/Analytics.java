/*
 * Writes user events to the Android debug log under the tag Analytics. The two-argument form
 * passes no properties to the three-argument one, and a non-empty map is appended using its
 * toString.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's one event log: the screens report what the user did (an event name, optionally with
 * properties). No analytics service is joined, so the events go to the system log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void logEvent(Context context, String event, Map<String, ?> properties) {
        // A null map and an empty map both log the bare event name, so no trailing space or "{}"
        // is written.
        if (properties == null || properties.isEmpty()) {
            Log.d(TAG, event);
        } else {
            Log.d(TAG, event + " " + properties);
        }
    }
}
