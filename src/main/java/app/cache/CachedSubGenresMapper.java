/*
 * Maps a Retrofit response to a SubGenresAPIResponse and caches the raw JSON under cacheKey
 * through ResponseCache.save. A failure to read the body gives an empty SubGenresAPIResponse
 * rather than an error.
 */
package app.cache;

import com.zallatix.backtrackit.data.SubGenresAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

import io.reactivex.functions.Function;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class CachedSubGenresMapper implements Function {
    public final ResponseCache responseCache;
    public final String cacheKey;

    public CachedSubGenresMapper(ResponseCache responseCache, String cacheKey) {
        this.responseCache = responseCache;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object apply(Object o1) {
        Response response = (Response) o1;
        try {
            // The body is read once into a string, which then serves both for parsing and as the
            // cached copy.
            String jsonResponse = ((ResponseBody) response.body()).string();
            SubGenresAPIResponse subGenresAPIResponse = responseCache.gson.fromJson(jsonResponse, SubGenresAPIResponse.class);
            // The cache write comes only after a successful parse, and any failure it hits is
            // ignored inside save.
            ResponseCache.save(responseCache,new CachedAPIResponse(cacheKey, jsonResponse));
            return subGenresAPIResponse;
        } catch (IOException e) {
            e.printStackTrace();
            return new SubGenresAPIResponse();
        } finally {
            // Closing the body in finally releases the connection whether reading succeeded or
            // not.
            if (response != null && response.body() != null) {
                ((ResponseBody) response.body()).close();
            }
        }

    }
}
