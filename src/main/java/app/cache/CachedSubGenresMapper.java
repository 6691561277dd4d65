package app.cache;

import com.zallatix.backtrackit.data.SubGenresAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

public class CachedSubGenresMapper implements f.a.q.c_2 {
    public final ResponseCache responseCache;
    public final String cacheKey;

    public CachedSubGenresMapper(ResponseCache responseCache, String cacheKey) {
        this.responseCache = responseCache;
        this.cacheKey = cacheKey;
    }

    /**
     * Same flow as CachedResponseMapper for sub-genres. The raw text is saved only after Gson
     * parses it, and the body is always closed. A read IOException returns an empty response
     * without caching.
     */
    @Override
    public Object apply(Object o1) {
        o.a0 response = (o.a0) o1;
        try {
            String jsonResponse = ((l.j0) response.b).N();
            SubGenresAPIResponse subGenresAPIResponse = responseCache.gson.fromJson(jsonResponse, SubGenresAPIResponse.class);
            ResponseCache.save(responseCache,new CachedAPIResponse(cacheKey, jsonResponse));
            return subGenresAPIResponse;
        } catch (IOException e) {
            e.printStackTrace();
            return new SubGenresAPIResponse();
        } finally {
            if (response != null && response.b != null) {
                ((l.j0) response.b).close();
            }
        }

    }
}
