/*
 * Reads a network response body as drum-track JSON and converts it to an object. It stores the raw
 * text under the cache key so a later cache load can find it.
 */
package app.cache;

import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.CachedAPIResponse;

import java.io.IOException;

import io.reactivex.functions.Function;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class DrumTracksFetcher implements Function<Response, InteractiveDrumTracksAPIResponse> {

    public final ResponseCache apiService;

    public final String cacheKey;

    public DrumTracksFetcher(ResponseCache apiService, String cacheKey) {

        this.apiService = apiService;
        this.cacheKey = cacheKey;
    }

    @Override
    public InteractiveDrumTracksAPIResponse apply(Response response) {

        InteractiveDrumTracksAPIResponse trackResponse;

        try {
            String jsonData = ((ResponseBody) response.body()).string();
            trackResponse = apiService.gson.fromJson(jsonData, InteractiveDrumTracksAPIResponse.class);

            // Saving runs only after Gson has parsed the text, so text that fails to parse is
            // never stored.
            ResponseCache.save(apiService, new CachedAPIResponse(cacheKey, jsonData));
        } catch (IOException e) {

            e.printStackTrace();

            // A failed body read returns an empty response. Exceptions other than IOException
            // still leave the method after the finally block runs.
            trackResponse = new InteractiveDrumTracksAPIResponse();
        } finally {

            // An OkHttp body can be read only once. Closing it here releases the connection
            // whether the parse worked or not.
            if (response != null) {
                if (response.body() != null) ((ResponseBody) response.body()).close();
            }
        }


        return trackResponse;
    }
}
