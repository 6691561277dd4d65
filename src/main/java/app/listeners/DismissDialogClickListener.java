/*
 * Click handler that dismisses the help dialog owned by the given SyncedScaleActivity.
 */
package app.listeners;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final SyncedScaleActivity dialog;

    public DismissDialogClickListener(SyncedScaleActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.helpDialog.dismiss();
    }
}
