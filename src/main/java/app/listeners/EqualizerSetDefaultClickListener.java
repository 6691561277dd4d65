/*
 * Saves the spinner's selected equalizer preset as the default. It then shows a toast "<name> is
 * set as default" and logs an analytics event with no parameters.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zallatix.backtrackit.activities.EqualizerActivity;

import app.analytics.Analytics;
import app.billing.ToastHelper;

import java.util.Objects;

public final class EqualizerSetDefaultClickListener implements View.OnClickListener {
    public final EqualizerActivity activity;
    public final AppCompatSpinner spinner;

    public EqualizerSetDefaultClickListener(EqualizerActivity equalizerActivity, AppCompatSpinner appCompatSpinner) {
        this.activity = equalizerActivity;
        this.spinner = appCompatSpinner;
    }

    @Override
    public final void onClick(View view) {
        EqualizerActivity equalizerActivity = this.activity;
        AppCompatSpinner appCompatSpinner = this.spinner;
        Objects.requireNonNull(equalizerActivity);
        // true makes savePreset treat the selection as the default; the position picks the preset
        // the same way as in the plain save.
        equalizerActivity.savePreset(equalizerActivity, appCompatSpinner.getSelectedItemPosition(), true);
        ToastHelper.postMessage(equalizerActivity, ((String) appCompatSpinner.getSelectedItem()) + " is set as default", Toast.LENGTH_SHORT);
        Analytics.logEvent(equalizerActivity, "Set as default Equalizer");
    }
}
