/*
 * Reads the cached interactive drums page stored under cacheKey and parses it with the
 * repository's Gson into HomeSectionsResponse. The presenter emits this result before the network
 * one.
 */
package app.cache;

import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class InteractiveDrumsCacheCallable implements Callable<HomeSectionsResponse> {
    public final ResponseCache repository;
    public final String cacheKey;

    public InteractiveDrumsCacheCallable(ResponseCache repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public HomeSectionsResponse call() {
        HomeSectionsResponse cachedResponse;
        try {
            // A missing row throws at get(0), and malformed JSON also throws. Both cases return an
            // empty response with null sections, which SectionsNotNullPredicate then drops.
            List<CachedAPIResponse> responses = ResponseCache.cacheDao.queryForEq("id", cacheKey);
            JSONObject jsonObject = new JSONObject(responses.get(0).response);
            cachedResponse = repository.gson.fromJson(jsonObject.toString(), HomeSectionsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            cachedResponse = new HomeSectionsResponse();
        }
        return cachedResponse;
    }
}
