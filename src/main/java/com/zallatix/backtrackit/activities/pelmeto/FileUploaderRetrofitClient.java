/*
 * Builds one shared Retrofit client for the track-splitting server and exposes a multipart upload
 * endpoint on it. Callers go through getInstance, then getAPI, then uploadFile, and enqueue the
 * returned call. The server's base URL is read from remote config only when the singleton is first
 * created, so later config changes do not reach an existing instance.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import android.content.Context;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class FileUploaderRetrofitClient {

    private static FileUploaderRetrofitClient mInstance;
    private final Retrofit retrofit;

    private FileUploaderRetrofitClient(Context context) {
        String trackSplitterUrl = RemoteConfigHelper.getInstance().getTrackSplitterUrl();
        OkHttpClient okHttpClient = BacktrackitApp.okHttpClient;

        // Retrofit rejects a base URL whose path does not end in a slash, so the configured URL
        // needs one for the relative upload/ path to resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl(trackSplitterUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static synchronized FileUploaderRetrofitClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FileUploaderRetrofitClient(context);
        }
        return mInstance;
    }

    /**
     * Each call creates a new proxy over the same Retrofit instance and HTTP client.
     */
    public API getAPI() {
        return retrofit.create(API.class);
    }

    public interface API {
        @Multipart
        @POST("upload/")
        Call<FileUploadResponse> uploadFile(
                @Part MultipartBody.Part file,
                @Part("preview") Boolean isPreview,
                @Part("stems") RequestBody stems
        );
    }
}
