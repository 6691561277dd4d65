/*
 * Builds one shared holder for the config handle. On first use it applies fetch settings, reads
 * default key/value pairs from the bundled XML resource and passes them to config.f. It then
 * answers the track splitter flag. All of this setup runs inside the first getInstance call, in a
 * fixed order: settings first, then the XML parse into a map, then the map wrapped as JSON.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zallatix.backtrackit.R;

import ads.injection.l63;
import e.g.d.g_2;
import e.g.d.y.c_2;
import e.g.d.y.k_2;
import e.g.d.y.p;
import e.g.d.y.q;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigHelper {

    // Remote config parameter keys
    public static final String PARAMETER_TRACK_SPLITTER_ENABLED = "track_splitter_enabled";

    public static RemoteConfigHelper instance;

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized RemoteConfigHelper getInstance() {
        if ( instance == null ) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    /**
     * Assigned first in the constructor, so it is set even when the constructor returns early on a
     * JSON error.
     */
    public final k_2 config;

    public RemoteConfigHelper() {
        g_2 firebaseApp = g_2.b();
        firebaseApp.a();
        config = firebaseApp.d.a(q.class).c();

        // Settings: minimum interval between fetches
        p.b_2 settingsBuilder = new p.b_2();
        long minFetchInterval = 3600;
        if (minFetchInterval < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                    + minFetchInterval + " is an invalid argument");
        }
        settingsBuilder.a = minFetchInterval;
        p settings = new p(settingsBuilder, null);
        l63.c(config.c, new e.g.d.y.a_2(config, settings));

        // Read the default values from the XML resource
        Context configContext = config.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            // With no resources the map stays empty, and an empty defaults object is still built
            // and applied below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // Expects entry elements, each with a key child and a value child; an entry
                // holding key track_splitter_enabled and value true becomes the map pair
                // track_splitter_enabled → true.
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                for (; eventType != XmlResourceParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlResourceParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlResourceParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or value is dropped with a warning; a
                            // repeated key overwrites the earlier pair in the map.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset after each entry so one entry's key can never pair with the
                            // next entry's value.
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so text outside a key or value element is
                        // never captured.
                        tagName = null;
                    } else if (eventType == XmlResourceParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are logged, not rethrown; pairs gathered before the error stay in the map and
            // are still applied.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Apply the defaults
        e.g.d.y.r.k_2 defaultsContainer;
        try {
            Date unusedFetchTime = e.g.d.y.r.k_2.f;
            new JSONObject();
            Date fetchTime = e.g.d.y.r.k_2.f;
            JSONArray abtExperiments = new JSONArray();
            JSONObject personalizationMetadata = new JSONObject();
            // The container holds the map as its configs JSON, the fetch time from
            // e.g.d.y.r.k_2.f, an empty experiments array and empty metadata.
            JSONObject configsJson = new JSONObject(defaults);
            defaultsContainer = new e.g.d.y.r.k_2(configsJson, fetchTime, abtExperiments, personalizationMetadata);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            l63.e(null);
            // No defaults reach config.f on this path, though config itself is already assigned.
            return;
        }
        config.f.c(defaultsContainer).p(c_2.a);
    }

    public boolean isTrackSplitterEnabled() {
        // Calls config.a with the key on every call; nothing is cached here.
        return config.a(PARAMETER_TRACK_SPLITTER_ENABLED);
    }
}
