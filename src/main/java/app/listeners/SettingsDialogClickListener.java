/*
 * Opens the saved-directories dialog from settings unless one is already showing, so repeated taps
 * don't stack dialogs. Each time it creates a fresh dialog, stores it on the activity and attaches
 * SettingsDismissListener to it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.parser.table.SavedDirectoriesDialog;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Dialog dialog = activity.savedDirectoriesDialog;
        if (dialog == null || !dialog.isShowing()) {
            (activity.savedDirectoriesDialog = new SavedDirectoriesDialog(activity)).show();
            activity.savedDirectoriesDialog.setOnDismissListener(new SettingsDismissListener(activity));
        }
    }
}
