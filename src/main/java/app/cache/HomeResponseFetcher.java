package app.cache;

import com.zallatix.backtrackit.data.HomeAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

/**
 * Parses the raw response body into home sections and stores the same JSON text under cacheKey for
 * HomeCacheLoader to read later.
 */
public class HomeResponseFetcher implements f.a.q.c_2<o.a0, HomeAPIResponse> {

    public final ResponseCache apiService;

    public final String cacheKey;

    public HomeResponseFetcher(ResponseCache apiService, String cacheKey) {

        this.apiService = apiService;
        this.cacheKey = cacheKey;
    }

    @Override
    public HomeAPIResponse apply(o.a0 response) {

        HomeAPIResponse trackResponse;

        try {
            String jsonData = ((l.j0) response.b).N();
            trackResponse = apiService.gson.d(jsonData, HomeAPIResponse.class);

            // Saved only after parsing returns, so the cache holds text that was parsed at least
            // once.
            ResponseCache.saveResponse(apiService, new CachedAPIResponse(cacheKey, jsonData));
        } catch (IOException e) {

            e.printStackTrace();

            trackResponse = new HomeAPIResponse();
        } finally {

            // The body is closed on every path, including after an error.
            if (response != null) {
                if (response.b != null) ((l.j0) response.b).close();
            }
        }


        return trackResponse;
    }
}
