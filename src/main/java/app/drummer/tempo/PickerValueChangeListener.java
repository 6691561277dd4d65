package app.drummer.tempo;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

import e.g.b.b.n2;

public final class PickerValueChangeListener implements NumberPickerView.d_2 {
    public final DrumListItem listener;

    public PickerValueChangeListener(DrumListItem listener) {
        this.listener = listener;
    }

    @Override
    public void a(NumberPickerView picker, int oldVal, int newVal) {
        // Any DrumListItem other than DrummerActivityHolder fails this cast.
        DrummerActivity activity = ((DrummerActivityHolder) listener).activity;
        activity.bpmRange = newVal;
        // The picker value indexes trackBpmOptions, so option "120" on a 100 bpm track gives scale
        // 1.2.
        float scale = Float.parseFloat(activity.trackBpmOptions[newVal]) / (float) activity.track.bpm;
        DrummerPlayer drummerPlayer = activity.drummerPlayer;
        n2 parameters = new n2(scale, 1.0F);
        drummerPlayer.player.d(parameters);
    }
}
