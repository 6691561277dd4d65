/*
 * Resets the drummer's tempo picker to index 20, returns playback to normal speed and pitch, and
 * stores 20 as the activity's bpmRange.
 */
package app.drummer.tempo;

import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.exoplayer2.PlaybackParameters;

public final class PickerResetClickListener implements View.OnClickListener {
    public final NumberPickerView picker;
    public final DrumListItem listener;

    public PickerResetClickListener(NumberPickerView picker, DrumListItem listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The speed of 1.0 is set directly, not computed from trackBpmOptions as
        // PickerValueChangeListener does.
        picker.setValue(20);
        // Throws ClassCastException unless the item passed in is a DrummerActivityHolder.
        DrummerActivityHolder holder = (DrummerActivityHolder) listener;
        DrumPlayer drummerPlayer = holder.activity.drummerPlayer;
        PlaybackParameters parameters = new PlaybackParameters(1.0F, 1.0F);
        drummerPlayer.player.setPlaybackParameters(parameters);
        holder.activity.bpmRange = 20;
    }
}
