/*
 * Click handler that closes whichever AlertDialog it was constructed with, so one class can serve
 * as the close button of any such dialog.
 */
package app.parser.table;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
