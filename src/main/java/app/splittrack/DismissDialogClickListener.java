package app.splittrack;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final b.b.c.e_2 dialog;

    @Override
    public final void onClick(View view) {
        b.b.c.e_2 alertDialog = this.dialog;
        // A second click on a dialog that is already dismissed does nothing.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public DismissDialogClickListener(b.b.c.e_2 alertDialog) {
        this.dialog = alertDialog;
    }
}
