/*
 * Maps the raw drums page response to HomeSectionsResponse. It reads the body as JSON text, parses
 * it with the repository's Gson and saves the same text under cacheKey for the next cache read.
 */
package app.cache;

import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

import io.reactivex.functions.Function;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class InteractiveDrumsResponseMapper implements Function {
    public final ResponseCache repository;
    public final String cacheKey;

    public InteractiveDrumsResponseMapper(ResponseCache repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object apply(Object result) {
        Response response = (Response) result;
        HomeSectionsResponse drumsAPIResponse = new HomeSectionsResponse();
        try {
            // If reading the body fails, the empty response with null sections is returned and
            // nothing is cached; the presenter's filter then drops it.
            String json = ((ResponseBody) response.body()).string();
            drumsAPIResponse = repository.gson.fromJson(json, HomeSectionsResponse.class);
            ResponseCache.save(repository, new CachedAPIResponse(cacheKey, json));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The body is closed whatever the outcome, so the response's resources are released.
            if (response != null && response.body() != null) {
                ((ResponseBody) response.body()).close();
            }
        }
        return drumsAPIResponse;
    }
}
