package app.cache;

import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

/**
 * Parses the raw response body into drum tracks and stores the same JSON text under cacheKey for
 * DrumTracksCacheLoader to read later.
 */
public class DrumTracksFetcher implements f.a.q.c_2<o.a0, InteractiveDrumTracksAPIResponse> {

    public final ResponseCache apiService;

    public final String cacheKey;

    public DrumTracksFetcher(ResponseCache apiService, String cacheKey) {

        this.apiService = apiService;
        this.cacheKey = cacheKey;
    }

    @Override
    public InteractiveDrumTracksAPIResponse apply(o.a0 response) {

        InteractiveDrumTracksAPIResponse trackResponse;

        try {
            String jsonData = ((l.j0) response.b).N();
            trackResponse = apiService.gson.d(jsonData, InteractiveDrumTracksAPIResponse.class);

            // Saved only after parsing returns, so the cache holds text that was parsed at least
            // once.
            ResponseCache.saveResponse(apiService, new CachedAPIResponse(cacheKey, jsonData));
        } catch (IOException e) {

            e.printStackTrace();

            trackResponse = new InteractiveDrumTracksAPIResponse();
        } finally {

            // The body is closed on every path, including after an error.
            if (response != null) {
                if (response.b != null) ((l.j0) response.b).close();
            }
        }


        return trackResponse;
    }
}
