/*
 * Merges the paths chosen in the folder picker into the JSON array of saved directories, skipping
 * ones already stored. It writes the array back, flags the settings result so the caller reloads
 * its song list, and lets the settings screen update the directories entry.
 */
package app.listeners;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.PrefsStore;

import org.json.JSONArray;

/**
 * Adds the folders picked in the folder picker to the saved (ignored) directories, asks the song
 * list to refresh and shows the saved-directories entry.
 */
public final class FolderSelectedListener implements DialogSelectionListener {
    public final SettingsActivity activity;

    public FolderSelectedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectedFilePaths(String[] files) {
        PrefsStore prefs = PrefsStore.getInstance(activity);
        JSONArray directories = new JSONArray();
        // A missing, empty or unparseable saved value leaves an empty array. The picks then
        // replace the stored value instead of aborting the selection.
        try {
            String saved = prefs.getDirectory();
            if (saved != null && !saved.isEmpty()) {
                directories = new JSONArray(saved);
            }
        } catch (Exception ignored) {
        }
        // New picks are appended after the saved ones in picker order. A path picked twice is
        // added once, since the first copy is already in the array when the second is checked.
        for (String file : files) {
            boolean known = false;
            for (int i = 0; i < directories.length(); i++) {
                if (file.equals(directories.optString(i))) {
                    known = true;
                }
            }
            if (!known) {
                directories.put(file);
            }
        }
        prefs.setDirectory(directories);
        // Read by the activity that opened the settings, through resultIntent, to decide whether
        // to reload the song list.
        activity.resultIntent.putExtra("refreshsonglist", true);
        activity.updateDirectoriesVisibility();
    }
}
