/*
 * Reads the drum-track response stored under a cache key and turns it back into an object. On any
 * failure it returns an empty response.
 */
package app.cache;

import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class DrumTracksCacheLoader implements Callable<InteractiveDrumTracksAPIResponse> {

    public final ResponseCache apiService;

    public final String cacheKey;

    public DrumTracksCacheLoader(ResponseCache apiService, String cacheKey) {

        this.apiService = apiService;
        this.cacheKey = cacheKey;
    }

    @Override
    public InteractiveDrumTracksAPIResponse call() {

        InteractiveDrumTracksAPIResponse response;

        try {

            // If no row matches the key, get(0) throws, and the catch returns an empty response.
            List<CachedAPIResponse> results = ResponseCache.cacheDao.queryForEq("id", cacheKey);

            JSONObject jsonResponse = new JSONObject(results.get(0).response);

            // The text is parsed into a JSONObject first, so text that is not a JSON object fails
            // before Gson reads it.
            response = apiService.gson.fromJson(jsonResponse.toString(), InteractiveDrumTracksAPIResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
            response = new InteractiveDrumTracksAPIResponse();
        }

        return response;
    }
}
