package com.zallatix;

import android.app.Application;
import android.util.DisplayMetrics;

import app.billing.NoteLanguage;
import app.billing.PrefsStore;
import app.billing.PurchaseManager;
import app.cache.ApiService;
import app.cache.ResponseCache;
import app.db.AppDatabase;

import com.google.gson.Gson;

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
    public static final String API_BASE_URL = System.getProperty("backtrackit.api", "https://api.backtrackit.com/");

    public static BacktrackitApp instance;
    /** The one database (songs, playlists, cached API answers, backing tracks, loops, split tracks). */
    public static AppDatabase database;
    /** How note and chord names are written (English, French or Russian names). */
    public static NoteLanguage noteLanguage = NoteLanguage.English;
    public static boolean leftHanded;
    public static OkHttpClient okHttpClient;
    /** The web API, with its answers cached in the database. */
    public static ResponseCache repository;

    private int screenWidth;
    private int screenHeight;

    public static BacktrackitApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        PrefsStore prefs = PrefsStore.getInstance(this);
        leftHanded = prefs.isLeftHanded();
        database = new AppDatabase(this);
        okHttpClient = new OkHttpClient.Builder().build();
        Gson gson = new Gson();
        ApiService api = new Retrofit.Builder().baseUrl(API_BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        repository = new ResponseCache(api, database.cachedApiResponseDao, gson);
        PurchaseManager.getInstance(this);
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
}
