/*
 * Keeps the app's settings and counters in one private SharedPreferences file, and each getter
 * supplies a default for a missing key. Writes use apply(), which updates memory at once and disk
 * later. getInstance lazily creates one shared store.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONArray;

import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

public class PrefsStore {
    public final SharedPreferences prefs;
    public static PrefsStore instance;
    public final Gson gson;

    public PrefsStore(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences("backtrackit", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public static PrefsStore getInstance(Context ctx) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) instance = new PrefsStore(ctx);
        return instance;
    }

  public void setDirectory(JSONArray value) {
    // An empty array is stored as "" rather than "[]", so getDirectory returns "" both before any
    // set and after clearing.
    if (value.length() == 0) {
      prefs.edit().putString("dir", "").apply();
    } else {
    prefs.edit().putString("dir", value.toString()).apply();
    }
  }
    public String getDirectory() {
      return prefs.getString("dir", "");
  }

  public boolean isEqTurnedOn() {
    return prefs.getBoolean("eqturnedon", false);
  }

  public boolean isLeftHanded() {
    return prefs.getBoolean("lefthanded", false);
  }

  /**
   * Maps 0, 1 and 2 to English, French and Russian; any other index, negative ones too, falls back
   * to English.
   */
  public final NoteLanguage languageFromIndex(int index) {
    if (index == 0) return NoteLanguage.English;
    if (index == 1) return NoteLanguage.French;
    if (index == 2) return NoteLanguage.Russian;
    return NoteLanguage.English;
  }

  public int getRateCount() {
    // A value of -1 means the count was never stored.
    return prefs.getInt("ratecount2", -1);
  }

  public void incrementRateCount() {
    try {
      // From an unset key the first call stores 0 (-1 + 1). Any exception is swallowed, which
      // leaves the stored count unchanged.
      int count = getRateCount();
      count = count + 1;
      prefs.edit().putInt("ratecount2", count).apply();
    } catch (Exception ignored) {}
  }

  public String getLibraryBannerText() {
    return prefs.getString("libraryBannerText", "");
  }

  public String getLibraryBannerUrl() {
    return prefs.getString("libraryBannerUrl", "");
  }

  public int getTrackSplitterCount() {
    // The remote value is cast from long to int and read on every call, but it is only the default
    // until setTrackSplitterCount stores a value.
    int defaultCredit = (int)RemoteConfigHelper
            .getInstance()
            .getConfig().getLong("track_splitter_default_credit");
    return prefs.getInt("tracksplittercount", defaultCredit);
  }

  public void setTrackSplitterCount(int value) {
    prefs.edit().putInt("tracksplittercount", value).apply();
  }

  public boolean isSortAlphabetically() {
    return prefs.getBoolean("sortalphabetically", false);
  }

  public void setUserInstrument(int value) {
    prefs.edit().putInt("userinstrument", value).apply();
  }

  public int getUserInstrument() {
    // Returns -1 when no instrument has been set.
    return prefs.getInt("userinstrument", -1);
  }
}
