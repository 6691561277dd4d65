/*
 * Click handler that closes the dialog held in a KeyTempoInfoDialog's dialog field, which must be
 * non-null when the click arrives.
 */
package app.parser.table;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final KeyTempoInfoDialog infoDialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.infoDialog.dialog.dismiss();
    }

    public DismissDialogClickListener(KeyTempoInfoDialog dialog) {
        this.infoDialog = dialog;
    }
}
