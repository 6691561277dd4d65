/*
 * Refreshes the activity's seek bars whenever the stem-count radio selection changes, always
 * passing true as the second argument. The first argument is true only when the two-tracks button
 * is the checked one.
 */
package app.splittrack;

import android.widget.RadioGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;

public final class StemModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        this.activity.updateSeekBars(selectedId == R.id.twoTracksRadioButton, true);
    }

    public StemModeChangeListener(SplitTrackActivity mainActivity) {
        this.activity = mainActivity;
    }
}
