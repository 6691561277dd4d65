package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import e.f.a.a.c.a_2;

import java.io.File;
import java.util.Objects;

/**
 * Opens a folder dialog whose result goes to FolderSelectedListener on the same activity.
 */
public final class FolderPickerClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        // Fails fast with a NullPointerException before any dialog is built.
        Objects.requireNonNull(activity);
        a_2 properties = new a_2();
        properties.a = 1;
        properties.b = 1;


        // All three File properties start at the same /mnt directory.
        properties.c = new File( File.separator + "mnt" );
        properties.d = new File( File.separator + "mnt");
        properties.e = new File( File.separator + "mnt");

        e.f.a.a.e.a_2 dialog = new e.f.a.a.e.a_2(activity, properties);
        dialog.setTitle("Select a Folder");
        dialog.r = new FolderSelectedListener(activity);
        dialog.show();
    }

    
    public FolderPickerClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
