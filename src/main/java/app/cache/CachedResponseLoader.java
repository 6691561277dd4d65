/*
 * Reads the JSON cached under cacheKey from ResponseCache's shared DAO and parses it into a
 * BackingTracksResponse with the cache's Gson, for use as a Callable. Any failure, including a
 * missing cache row, yields an empty BackingTracksResponse instead of an exception.
 */
package app.cache;

import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class CachedResponseLoader implements Callable {
    public final ResponseCache responseCache;
    public final String cacheKey;

    public CachedResponseLoader(ResponseCache responseCache, String cacheKey) {
        this.responseCache = responseCache;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {
        try {
            JSONObject backingTracksJson = null;
            // A cache miss gives an empty list, so get(0) below throws and the catch returns the
            // empty response.
            List<CachedAPIResponse> cachedAPIResponse = ResponseCache.cacheDao.queryForEq("id",cacheKey);
            // Parsing into a JSONObject first makes text that is not a JSON object fail here,
            // before Gson is reached.
            backingTracksJson = new JSONObject(cachedAPIResponse.get(0).response);
            BackingTracksResponse backingTracks = responseCache.gson.fromJson(backingTracksJson.toString(), BackingTracksResponse.class);
            return backingTracks;

        } catch (Exception e) {
            e.printStackTrace();
            return new BackingTracksResponse();
        }
    }
}
