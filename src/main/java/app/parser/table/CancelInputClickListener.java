/*
 * Closes only the create-playlist input dialog and leaves the add-to-playlist dialog open;
 * inputDialog must already have been set by the dialog's onClick.
 */
package app.parser.table;

import android.view.View;

public class CancelInputClickListener implements View.OnClickListener {
    public final AddToPlaylistDialog dialog;

    public CancelInputClickListener(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.inputDialog.dismiss();
    }
}
