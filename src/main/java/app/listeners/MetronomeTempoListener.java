/*
 * Tempo picker listener that stores each new value as the metronome bpm at once but applies it
 * through setBpmTask on the activity handler 500 ms later.
 */
package app.listeners;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.activities.MetronomeActivity;

public final class MetronomeTempoListener implements NumberPickerView.OnValueChangeListener {
    public final MetronomeActivity activity;

    @Override
    public final void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        MetronomeActivity activity = this.activity;
        activity.bpm = (short) newVal;
        // Removing the pending task first means picks of 120, 121 and 122 within half a second run
        // the task once, 500 ms after 122.
        this.activity.handler.removeCallbacks(this.activity.setBpmTask);
        activity.handler.postDelayed(this.activity.setBpmTask, 500L);
    }

    public MetronomeTempoListener(MetronomeActivity activity) {
        this.activity = activity;
    }
}
