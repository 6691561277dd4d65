package app.pelmeto;

import android.content.Context;

import com.google.gson.Gson;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;

import app.remoteconfig.RemoteConfigHelper;

import java.util.Objects;

import l.g0;
import l.y;
import l.z;

import o.b0;
import o.i0.o_2;
import o.i0.q;

public class SplitterApiClient {
    public static SplitterApiClient instance;
    public final b0 api;

    public interface UploadApi {
        @o.i0.l_2
        @o_2("upload/")
        o.d_2<FileUploadResponse> upload(@q y.b_2 file, @q("preview") Boolean preview, @q("stems") g0 stems);
    }

    public SplitterApiClient() {
        // The base URL is read from remote config once; later config changes don't reach the
        // cached instance.
        String string = RemoteConfigHelper.getInstance().config.getString("track_splitter_url");
        z client = BacktrackitApp.httpClient;
        b0.b_2 builder = new b0.b_2();
        builder.a(string);
        Gson gson = new Gson();
        o.h0.a.a_2 converterFactory = new o.h0.a.a_2(gson);
        builder.d.add(converterFactory);
        // Fails with this message if the shared HTTP client is not yet set.
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        this.api = builder.b();
    }

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    public static synchronized SplitterApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new SplitterApiClient();
        }
        return instance;
    }
}
