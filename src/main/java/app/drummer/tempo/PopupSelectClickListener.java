/*
 * Handles clicks in the track bottom sheet. A click on the delete view reports the sheet's track
 * to its callback as deleted, and every click then closes the sheet.
 */
package app.drummer.tempo;

import android.view.View;

public final class PopupSelectClickListener implements View.OnClickListener {
    public final DrumTrackBottomSheet dialog;

    public PopupSelectClickListener(DrumTrackBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Compared by reference, so only that exact view instance triggers deletion.
        if (view == dialog.deleteView) {
            dialog.callback.onTrackDeleted(dialog.track);
        }
        dialog.dismiss();
    }
}
