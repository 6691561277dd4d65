package app.drummer.tempo;

import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import e.g.b.b.n2;

public final class PickerResetClickListener implements View.OnClickListener {
    public final NumberPickerView picker;
    public final DrumListItem listener;

    public PickerResetClickListener(NumberPickerView picker, DrumListItem listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Picker index 20 goes with scale 1.0 below. bpmRange gets the same 20 last, as in
        // ResetStatesClickListener.
        picker.setValue(20);
        DrummerActivityHolder holder = (DrummerActivityHolder) listener;
        DrummerPlayer drummerPlayer = holder.activity.drummerPlayer;
        n2 parameters = new n2(1.0F, 1.0F);
        drummerPlayer.player.d(parameters);
        holder.activity.bpmRange = 20;
    }
}
