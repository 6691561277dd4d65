package app.splittrack;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog it was given when clicked; InfoMenuClickListener attaches it to the info
 * dialog's OK button.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        // Dismissing only while the dialog is showing means a repeated click after it has closed
        // does nothing.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public DismissDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
