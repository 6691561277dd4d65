/*
 * Builds the single Retrofit client for the track-splitting server and declares its upload call.
 * The base URL comes from the remote config key track_splitter_url unless the system property
 * backtrackit.splitter overrides it. Replies are parsed with Gson, and requests go through the
 * app's shared OkHttpClient.
 */
package app.pelmeto;

import android.content.Context;

import com.google.gson.Gson;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;

import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class SplitterApiClient {
    public static SplitterApiClient instance;
    public final Retrofit api;

    public interface UploadApi {
        @Multipart
        @POST("upload/")
        Call<FileUploadResponse> upload(@Part MultipartBody.Part file, @Part("preview") Boolean preview, @Part("stems") RequestBody stems);
    }

    public SplitterApiClient() {
        String string = RemoteConfigHelper.getInstance().getConfig().getString("track_splitter_url");
        // The setting backtrackit.splitter, where given, points the client at another server (tests: the stand-in).
        string = System.getProperty("backtrackit.splitter", string);
        OkHttpClient client = BacktrackitApp.okHttpClient;
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException if the URL has a path that does not end in "/",
        // which the relative path upload/ relies on.
        builder.baseUrl(string);
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        this.api = builder.build();
    }

    /**
     * Synchronized so two threads can't build two clients; after the first call, the URL is not
     * read again.
     */
    public static synchronized SplitterApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new SplitterApiClient();
        }
        return instance;
    }
}
