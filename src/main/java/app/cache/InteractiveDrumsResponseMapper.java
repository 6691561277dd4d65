package app.cache;

import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

public class InteractiveDrumsResponseMapper implements f.a.q.c_2 {
    public final ResponseCache repository;
    public final String cacheKey;

    public InteractiveDrumsResponseMapper(ResponseCache repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object apply(Object result) {
        o.a0 response = (o.a0) result;
        // Starts as an empty response, so a read failure still returns a non-null object.
        HomeSectionsResponse drumsAPIResponse = new HomeSectionsResponse();
        try {
            String json = ((l.j0) response.b).N();
            drumsAPIResponse = repository.gson.d(json, HomeSectionsResponse.class);
            // The cache is written after parsing, so a parse exception skips the cache write.
            ResponseCache.cacheResponse(repository, new CachedAPIResponse(cacheKey, json));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The body is closed on every path, including exceptions that are not caught here.
            if (response != null && response.b != null) {
                ((l.j0) response.b).close();
            }
        }
        return drumsAPIResponse;
    }
}
