/*
 * Click handler that builds a new KeyTempoInfoDialog for the popup's activity and shows its dialog
 * if that dialog exists and is not already showing, leaving a Crashlytics log line. Any exception
 * is swallowed, so a failure leaves the click with no visible effect.
 */
package app.keyshift;

import android.app.Dialog;
import android.view.View;

import app.parser.table.KeyTempoInfoDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class KeyTempoInfoListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    public KeyTempoInfoListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final KeyTempoInfoDialog infoDialog = new KeyTempoInfoDialog(this.owner.activity);
        try {
            final Dialog dialog = infoDialog.dialog;
            if (dialog != null && !dialog.isShowing()) {
                infoDialog.dialog.show();
                FirebaseCrashlytics.getInstance().log("3KeyTempoInfoDialogshowing key tempo info dialog");
            }
        } catch (Exception ignored) {}
    }
}
