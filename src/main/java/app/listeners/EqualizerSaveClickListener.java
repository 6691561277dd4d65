/*
 * Saves the equalizer preset selected in the spinner and confirms it with a short toast naming the
 * preset. It then logs a "Saved Equalizer" analytics event that carries that name.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zallatix.backtrackit.activities.EqualizerActivity;

import app.analytics.Analytics;
import app.billing.ToastHelper;

import java.util.HashMap;
import java.util.Objects;

public final class EqualizerSaveClickListener implements View.OnClickListener {
    public final EqualizerActivity activity;
    public final AppCompatSpinner spinner;

    public EqualizerSaveClickListener(EqualizerActivity equalizerActivity, AppCompatSpinner appCompatSpinner) {
        this.activity = equalizerActivity;
        this.spinner = appCompatSpinner;
    }

    @Override
    public final void onClick(View view) {
        EqualizerActivity equalizerActivity = this.activity;
        AppCompatSpinner appCompatSpinner = this.spinner;
        Objects.requireNonNull(equalizerActivity);
        // false marks a plain save; the set-as-default listener makes this same call with true.
        equalizerActivity.savePreset(equalizerActivity, appCompatSpinner.getSelectedItemPosition(), false);
        // The spinner's items must be strings. The name is read after saving and is used both in
        // the toast and as the "EQ Name" event value.
        String str = (String) appCompatSpinner.getSelectedItem();
        ToastHelper.postMessage(equalizerActivity, str + " saved", Toast.LENGTH_SHORT);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("EQ Name", str);
        Analytics.logEvent(equalizerActivity, "Saved Equalizer", hashMap);
    }
}
