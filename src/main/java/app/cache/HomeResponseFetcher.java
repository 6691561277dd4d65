/*
 * Reads a network response body as home-screen JSON and converts it. It stores the raw text under
 * the cache key so a later cache load can find it.
 */
package app.cache;

import com.zallatix.backtrackit.data.HomeAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

import io.reactivex.functions.Function;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class HomeResponseFetcher implements Function<Response, HomeAPIResponse> {

    public final ResponseCache apiService;

    public final String cacheKey;

    public HomeResponseFetcher(ResponseCache apiService, String cacheKey) {

        this.apiService = apiService;
        this.cacheKey = cacheKey;
    }

    @Override
    public HomeAPIResponse apply(Response response) {

        HomeAPIResponse trackResponse;

        try {
            String jsonData = ((ResponseBody) response.body()).string();
            trackResponse = apiService.gson.fromJson(jsonData, HomeAPIResponse.class);

            // The cache is written only after Gson has parsed the text successfully.
            ResponseCache.save(apiService, new CachedAPIResponse(cacheKey, jsonData));
        } catch (IOException e) {

            e.printStackTrace();

            // A failed body read returns an empty response instead of an error.
            trackResponse = new HomeAPIResponse();
        } finally {

            // The body is closed on every path because it can be consumed only once and holds the
            // connection open.
            if (response != null) {
                if (response.body() != null) ((ResponseBody) response.body()).close();
            }
        }


        return trackResponse;
    }
}
