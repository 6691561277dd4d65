/*
 * Maps a Retrofit response to a BackingTracksResponse and stores the raw JSON under cacheKey, so
 * that CachedResponseLoader can serve the same data later. On an IOException an empty response is
 * returned.
 */
package app.cache;

import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

import io.reactivex.functions.Function;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class CachedResponseMapper implements Function {
    public final ResponseCache responseCache;
    public final String cacheKey;

    public CachedResponseMapper(ResponseCache responseCache, String cacheKey) {
        this.responseCache = responseCache;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object apply(Object o1) {
        Response response = (Response) o1;
        try {
            // The body is read into a string once, because a ResponseBody cannot be read twice.
            // The same text is both parsed and cached.
            String jsonResponse = ((ResponseBody) response.body()).string();
            BackingTracksResponse backingTracks = responseCache.gson.fromJson(jsonResponse, BackingTracksResponse.class);
            // Saving happens only after parsing returns, and ResponseCache.save ignores its own
            // failures.
            ResponseCache.save(responseCache,new CachedAPIResponse(cacheKey, jsonResponse));
            return backingTracks;
        } catch (IOException e) {
            e.printStackTrace();
            return new BackingTracksResponse();
        } finally {
            // The body is closed on every path so the underlying connection is released.
            if (response != null && response.body() != null) {
                ((ResponseBody) response.body()).close();
            }
        }

    }
}
