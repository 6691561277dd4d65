/*
 * Reads the cached sub-genres response stored under cacheKey and parses it with the repository's
 * Gson into SubGenresAPIResponse.
 */
package app.cache;

import com.zallatix.backtrackit.data.SubGenresAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class SubGenresCacheCallable implements Callable<SubGenresAPIResponse> {
    public final ResponseCache repository;
    public final String cacheKey;

    public SubGenresCacheCallable(ResponseCache repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public SubGenresAPIResponse call() {
        SubGenresAPIResponse response;
        try {
            // A missing row throws at get(0), and malformed JSON also throws; either way the
            // caller gets a new, empty SubGenresAPIResponse and no exception.
            List<CachedAPIResponse> responses = ResponseCache.cacheDao.queryForEq("id", cacheKey);
            // Parsing through JSONObject first means only a JSON object reaches Gson.
            JSONObject jsonObject = new JSONObject(responses.get(0).response);
            response = repository.gson.fromJson(jsonObject.toString(), SubGenresAPIResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            response = new SubGenresAPIResponse();
        }
        return response;
    }
}
