/*
 * Builds, in onCreate, the shared objects the rest of the app reads through static fields. The
 * order matters: the database comes before ResponseCache, which takes its DAO, and the OkHttp
 * client and Gson come before both Retrofit services. Screen size is captured once, and the
 * purchase checks read PurchaseManager's static flags. Remote Config and billing start last, after
 * everything they might use is in place.
 */
package com.zallatix;

import android.app.Application;
import android.util.DisplayMetrics;

import app.billing.NoteLanguage;
import app.billing.PrefsStore;
import app.billing.ManagerRunnable;
import app.billing.PurchaseManager;
import app.cache.ApiService;
import app.cache.CommonParamsInterceptor;
import app.cache.DefaultHostnameVerifier;
import app.cache.ResponseCache;
import app.keyshift.SongAnalysisApi;
import app.db.AppDatabase;
import app.parser.table.DisplayUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallatix.backtrackit.data.SectionDeserializer;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application. It holds, one member each, what many screens share: the local database, the
 * note naming, the screen size, the purchase state and the app's web API.
 */
public class BacktrackitApp extends Application {
    /** The base URL of the app's web API; the system property points it at another server. */
    public static final String API_BASE_URL = System.getProperty("backtrackit.api", "https://api.music-service.example/");

    /**
     * Assigned at the start of onCreate; get() returns null before that.
     */
    public static BacktrackitApp instance;
    /** The one database (songs, playlists, cached API answers, backing tracks, loops, split tracks). */
    public static AppDatabase database;
    /** How note and chord names are written (English, French or Russian names). */
    public static NoteLanguage noteLanguage = NoteLanguage.English;
    public static boolean leftHanded;
    /**
     * One client shared by both Retrofit services, so both use the same timeouts, interceptor and
     * hostname verifier.
     */
    public static OkHttpClient okHttpClient;
    /** The web API, with its answers cached in the database. */
    public static ResponseCache repository;
    /** The key and tempo analysis endpoint of the web API (find key and BPM). */
    public static SongAnalysisApi songAnalysisApi;
    /** Whether downloads answer the server's HTTP authentication (DownloadService). */
    public static final DownloadAuth downloadAuth = new DownloadAuth();

    /**
     * Read once in onCreate, so later rotation or resizing doesn't change the values returned.
     */
    private int screenWidth;
    private int screenHeight;

    public static BacktrackitApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code reached from the later steps finds the app
        // through get().
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Fills the shared colours, sizes and typeface before any activity is created.
        DisplayUtils.init(this);
        PrefsStore prefs = PrefsStore.getInstance(this);
        leftHanded = prefs.isLeftHanded();
        // The settings' auto-pause switch, as AutoPauseToggleListener applies it.
        com.zallatix.backtrackit.service.MusicService.resumeOnNext = prefs.prefs.getBoolean("autopause", false);
        // The index that the settings screen stores for the note naming (0 English).
        noteLanguage = prefs.languageFromIndex(prefs.prefs.getInt("noteNamingConvention", 0));
        // Created before the network layer because ResponseCache below takes its cached-response
        // DAO.
        database = new AppDatabase(this);
        // Reads and writes may stall up to 10 minutes before failing; connecting gives up after 1
        // minute. The interceptor gets the country read now, so a later locale change is not seen
        // until the process restarts.
        okHttpClient = new OkHttpClient.Builder()
                .hostnameVerifier(DefaultHostnameVerifier.INSTANCE)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new CommonParamsInterceptor(Locale.getDefault().getCountry()))
                .build();
        // Sections carry backing tracks, genres, drum genres or musicians, typed by their "type".
        Gson gson = new GsonBuilder().registerTypeAdapter(Section.class, new SectionDeserializer()).create();
        // ApiService uses the Gson built with SectionDeserializer, while SongAnalysisApi uses its
        // own Gson. Both share the base URL, client and RxJava2 call adapters.
        ApiService api = new Retrofit.Builder().baseUrl(API_BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        // The same Gson is handed to the cache, presumably so stored answers are parsed the same
        // way as live ones.
        repository = new ResponseCache(api, database.getCachedApiResponseDao(), gson);
        songAnalysisApi = new Retrofit.Builder().baseUrl(API_BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(SongAnalysisApi.SongApiHolder.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(SongAnalysisApi.class);
        // Remote Config: defaults from R.xml.remote_config_defaults, then a fetch.
        RemoteConfigHelper.getInstance().init();
        // Billing: connect, then restore the owned purchases (PurchaseManager.onBillingSetupFinished).
        new ManagerRunnable(PurchaseManager.getInstance(this)).run();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /** Premium or Premium Plus. */
    public boolean isPaidUser() {
        return PurchaseManager.premium || PurchaseManager.premiumPlus;
    }

    public boolean isPremiumPlus() {
        return PurchaseManager.premiumPlus;
    }

    /** The download server's HTTP authentication switch; off unless set. */
    public static class DownloadAuth {
        /**
         * Plain mutable field with no synchronisation; isEnabled just reads it.
         */
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
