/*
 * Changes the drum playback speed when the tempo picker moves, and stores the new picker index in
 * bpmRange.
 */
package app.drummer.tempo;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

import com.google.android.exoplayer2.PlaybackParameters;

public final class PickerValueChangeListener implements NumberPickerView.OnValueChangeListener {
    public final DrumListItem listener;

    public PickerValueChangeListener(DrumListItem listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        DrummerActivity activity = ((DrummerActivityHolder) listener).activity;
        activity.bpmRange = newVal;
        // Speed is the chosen BPM option divided by the track's own BPM, so picking "120" for a
        // 100 BPM track gives 1.2 while pitch stays at 1.0. Each option string must parse as a
        // float, and newVal must be a valid index into trackBpmOptions.
        float scale = Float.parseFloat(activity.trackBpmOptions[newVal]) / (float) activity.track.bpm;
        DrumPlayer drummerPlayer = activity.drummerPlayer;
        PlaybackParameters parameters = new PlaybackParameters(scale, 1.0F);
        drummerPlayer.player.setPlaybackParameters(parameters);
    }
}
