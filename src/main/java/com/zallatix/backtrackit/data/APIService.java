/*
 * Declares the server's GET endpoints for Retrofit, plus a Factory that builds the HTTP client and
 * the service. Most endpoints return the raw Response<ResponseBody> so the caller can parse the
 * text itself and store it as is. getDefaultValues is the exception: it is converted straight to
 * DefaultValuesResponse by the Gson converter. Callers build the client with initOkHttpClient,
 * which fixes the header values, and pass it to create to get the service.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallatix.backtrackit.objects.Section;

import io.reactivex.Single;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET("GetHomePageV8.php")
    Single<Response<ResponseBody>> getHomePage(@Query("instrument") String instrument, @Query("country") String country, @Query("appVersion") String appVersion);

    /**
     * The only endpoint converted by the Gson converter built in create, so it is the one that
     * uses SectionDeserializer from that Gson.
     */
    @GET("GetDefaultValues.php")
    Single<DefaultValuesResponse> getDefaultValues(@Query("version") String version);

    @GET("GetBackingTracks.php")
    Single<Response<ResponseBody>> getBackingTracks(@Query("genreId") String genreId, @Query("musicKey") String musicKey);

    @GET("GetSubGenres.php")
    Single<Response<ResponseBody>> getSubGenres(@Query("genreId") String genreId);

    /**
     * No parameters: the page is the same for every call apart from the headers.
     */
    @GET("GetInteractiveDrumsPage.php")
    Single<Response<ResponseBody>> getInteractiveDrumsPage();

    @GET("GetInteractiveDrumTracks.php")
    Single<Response<ResponseBody>> getInteractiveDrumTracks(@Query("genreId") String genreId);


    /**
     * Builds the OkHttpClient and the Retrofit service; initOkHttpClient's result is meant to be
     * passed to create.
     */
    class Factory {

        public static APIService create(OkHttpClient client) {

            // Retrofit passes ResponseBody return types through without this converter, so the
            // custom Section adapter only affects typed results such as getDefaultValues.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Section.class, new SectionDeserializer())
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.music-service.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            return retrofit.create(APIService.class);
        }

        /**
         * The country is captured once, so every request from this client carries the same country
         * header until a new client is built.
         */
        public static OkHttpClient initOkHttpClient(final String country) {

            // Runs for every request and adds fixed headers. addHeader appends, so a header of the
            // same name already on the request would be sent twice.
            Interceptor interceptor = chain -> {
                Request request = chain.request().newBuilder()
                        .addHeader("userlanguage", "english")
                        .addHeader("key", "YOUR_API_KEY")
                        .addHeader("country", country)
                        .addHeader("bappversion", "1")
                        .addHeader("platform", "android")
                        .build();
                return chain.proceed(request);
            };

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .hostnameVerifier((hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier()
                            .verify(hostname, session))
                    .readTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(interceptor);

            return clientBuilder.build();
        }

        /**
         * Adds a body-level logging interceptor and an event listener that logs each stage of a
         * call under the tag "zzz". It changes only the builder passed in, so it must run before
         * build().
         */
        private static void addNetworkTestingLogs(OkHttpClient.Builder clientBuilder) {

            HttpLoggingInterceptor  loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs full headers and bodies of each request and response.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);

            // The builder holds a single event listener, so this replaces any listener set
            // earlier.
            clientBuilder.eventListener(new EventListener() {
                @Override
                public void callStart(Call call) {
                    super.callStart(call);
                    Log.d("zzz", "callStart");
                }

                @Override
                public void dnsStart(Call call, String domainName) {
                    super.dnsStart(call, domainName);
                    Log.d("zzz", "dnsStart");
                }

                @Override
                public void requestFailed(Call call, IOException ioe) {
                    super.requestFailed(call, ioe);
                    Log.d("zzz", "requestFailed=" + ioe);
                    ioe.printStackTrace();
                }

                @Override
                public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
                    super.dnsEnd(call, domainName, inetAddressList);
                    Log.d("zzz", "dnsEnd domainName="+domainName + " " + inetAddressList);
                }

                @Override
                public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                    super.connectStart(call, inetSocketAddress, proxy);
                        Log.d("zzz", "connectStart inetSocketAddress="+inetSocketAddress);
                }

                @Override
                public void secureConnectStart(Call call) {
                    super.secureConnectStart(call);
                    Log.d("zzz", "secureConnectStart");
                }

                @Override
                public void secureConnectEnd(Call call, Handshake handshake) {
                    super.secureConnectEnd(call, handshake);
                    Log.d("zzz", "secureConnectEnd handshake="+handshake);
                }

                @Override
                public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
                    super.connectEnd(call, inetSocketAddress, proxy, protocol);
                    Log.d("zzz", "connectEnd inetSocketAddress=" + inetSocketAddress);
                }

                @Override
                public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
                    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                    Log.d("zzz", "connectFailed ioe="+ioe);
                    ioe.printStackTrace();
                }

                @Override
                public void connectionAcquired(Call call, Connection connection) {
                    super.connectionAcquired(call, connection);
                    Log.d("zzz", "connectionAcquired connection=" + connection);
                }

                @Override
                public void connectionReleased(Call call, Connection connection) {
                    super.connectionReleased(call, connection);
                    Log.d("zzz", "connectionReleased connection=" + connection);
                }

                @Override
                public void requestHeadersEnd(Call call, Request request) {
                    super.requestHeadersEnd(call, request);
                    Log.d("zzz", "requestHeadersEnd request=" + request);
                }

                @Override
                public void requestBodyEnd(Call call, long byteCount) {
                    super.requestBodyEnd(call, byteCount);
                    Log.d("zzz", "requestBodyEnd byteCount=" + byteCount);
                }

                @Override
                public void responseHeadersEnd(Call call, okhttp3.Response response) {
                    super.responseHeadersEnd(call, response);
                    Log.d("zzz", "responseHeadersEnd response=" + response);
                }

                @Override
                public void responseBodyEnd(Call call, long byteCount) {
                    super.responseBodyEnd(call, byteCount);
                    Log.d("zzz", "responseBodyEnd byteCount=" + byteCount);
                }

                @Override
                public void responseFailed(Call call, IOException ioe) {
                    super.responseFailed(call, ioe);
                    Log.d("zzz", "responseFailed ioe=" + ioe);
                    ioe.printStackTrace();
                }

                @Override
                public void callEnd(Call call) {
                    super.callEnd(call);
                    Log.d("zzz", "callEnd");
                }

                @Override
                public void callFailed(Call call, IOException ioe) {
                    super.callFailed(call, ioe);
                    Log.d("zzz", "callFailed ioe" + ioe);
                    ioe.printStackTrace();
                }
            });
        }

    }
}
