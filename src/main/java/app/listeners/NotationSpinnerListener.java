/*
 * Spinner listener in settings for the note naming convention. A selection saves the position and
 * updates the app-wide note language. It also flags the result intent so the home page refreshes,
 * and it logs the name of the chosen convention.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.NoteLanguage;
import app.billing.PrefsStore;
import app.analytics.Analytics;

import java.util.HashMap;

public class NotationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity settingsActivity;
    public final NoteLanguage[] notationTypes;

    public NotationSpinnerListener(SettingsActivity settingsActivity, NoteLanguage[] notationTypes) {
        this.settingsActivity = settingsActivity;
        this.notationTypes = notationTypes;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
        SettingsActivity settingsActivity = this.settingsActivity;
        PrefsStore prefsStore = PrefsStore.getInstance(settingsActivity);
        // The spinner position itself is the stored value, so the spinner order must match both
        // languageFromIndex and the notationTypes array. With position 2, the language from index
        // 2 is applied and notationTypes[2] is logged.
        prefsStore.prefs.edit().putInt("noteNamingConvention", position).apply();
        BacktrackitApp.noteLanguage = prefsStore.languageFromIndex(position);
        settingsActivity.resultIntent.putExtra("refreshhomepage", true);
        HashMap<String, String> params = new HashMap<>();
        params.put("notes naming convention", this.notationTypes[position].name());
        Analytics.logEvent(settingsActivity, "User changed notes naming convention in settings", params);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
