/*
 * Click handler that closes the dialog held in an EditSongInfoDialog's dialog field; that field
 * must be set before a click arrives.
 */
package app.parser.table;

import android.view.View;

public final class DismissSheetClickListener implements View.OnClickListener {
    public final EditSongInfoDialog sheet;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.sheet.dialog.dismiss();
    }

    public DismissSheetClickListener(EditSongInfoDialog sheet) {
        this.sheet = sheet;
    }
}
