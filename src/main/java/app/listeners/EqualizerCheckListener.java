/*
 * Turns the equalizer on or off to match the switch. It calls the equalizerController of the
 * PlayerEffects singleton, so the change applies to that shared instance, not to state held by the
 * activity.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.zallatix.backtrackit.activities.EqualizerActivity;

import app.audio.PlayerEffects;

public final class EqualizerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerActivity activity;

    public EqualizerCheckListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayerEffects.getInstance(activity).equalizerController.setEnabled(isChecked);
    }
}
