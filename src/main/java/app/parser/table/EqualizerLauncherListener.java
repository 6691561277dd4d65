/*
 * Dialog button handler that turns on the shared equalizer controller and then opens
 * EqualizerActivity using the stored context. The button index is ignored, and the dialog is not
 * dismissed here.
 */
package app.parser.table;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.audio.PlayerEffects;

import com.zallatix.backtrackit.activities.EqualizerActivity;

public final class EqualizerLauncherListener implements DialogInterface.OnClickListener {
    public final Context context;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        Context context = this.context;
        PlayerEffects.getInstance(context).equalizerController.setEnabled(true);
        int equalizerController = EqualizerActivity.noPresetIndex;
        context.startActivity(new Intent(context, EqualizerActivity.class));
    }

    public EqualizerLauncherListener(Context context) {
        this.context = context;
    }
}
