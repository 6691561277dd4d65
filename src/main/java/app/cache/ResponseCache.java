package app.cache;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

// Class to cache responses of api request with caching methods
public class ResponseCache {
    public final ApiService repository;

    public static Dao<CachedAPIResponse, Integer> cacheDao;
    public Gson gson;

    public ResponseCache(ApiService repository, Dao<CachedAPIResponse, Integer> cacheDao, Gson gson) {
        this.repository = repository;
        // cacheDao is static, so each new instance replaces the DAO for every instance and for
        // CachedResponseLoader.
        ResponseCache.cacheDao = cacheDao;
        this.gson = gson;
    }

    public static void save(ResponseCache responseCache, CachedAPIResponse cachedAPIResponse) {
        try {
            // createOrUpdate overwrites an existing row with the same id rather than failing.
            cacheDao.createOrUpdate(cachedAPIResponse);
        } catch (Exception e) {
            // a failed cache write is ignored
        }
    }
}
