/*
 * Click handler on the settings screen that opens a file picker dialog titled "Select a Folder",
 * with its root, error directory and offset all set to /mnt. The selection goes to a
 * FolderSelectedListener bound to the same activity. Each click builds new properties and a new
 * dialog, so nothing is kept between clicks.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;
import java.util.Objects;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        // A null activity fails here with NullPointerException before any dialog is built.
        Objects.requireNonNull(activity);
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 1;
        properties.selection_type = 1;


        properties.root = new File( File.separator + "mnt" );
        properties.error_dir = new File( File.separator + "mnt");
        properties.offset = new File( File.separator + "mnt");

        FilePickerDialog dialog = new FilePickerDialog(activity, properties);
        dialog.setTitle("Select a Folder");
        dialog.setDialogSelectionListener(new FolderSelectedListener(activity));
        dialog.show();
    }

    
    public FolderPickerClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
