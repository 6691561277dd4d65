/*
 * Builds and shows the save dialog on the song info screen, in one of two forms chosen by
 * MusicService.loopActive. With a loop active it offers the song title plus " Loop" and wires OK
 * to SaveLoopClickListener. Otherwise it derives a default file name from the title, the
 * speed-scaled tempo and the shifted key, explains where the file is stored, and wires OK to
 * SaveTrackClickListener. Each dialog is stored on the activity through its setter before show(),
 * so the activity holds the current dialog.
 */
package app.listeners;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

import app.analytics.Analytics;
import app.billing.ToastHelper;
import app.keyshift.KeyShiftPopup;

import java.io.File;

public final class SongInfoSaveDialogTask implements Runnable {

    /**
     * Contains the code which displays a dialog that asks for the name of the new file
     */
    public final SongInfoActivity activity;

    @Override
    public final void run() {
        // Loop mode takes priority: while a loop is active only the loop dialog is shown.
        if (MusicService.loopActive) {
            FirebaseCrashlytics
                    .getInstance()
                    .log("3SongInfoActivity showSaveLoopDialog");
            Analytics.logEvent(activity, "Clicked Save Loop");

            String defaultTitle = activity.currentSong.getTitle() + " Loop";

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_input_dialog, null);
            dialogBuilder.setView(dialogView);

            final EditText title = dialogView.findViewById(R.id.edit1);
            title.setText(defaultTitle);

            TextView tvDescription = dialogView.findViewById(R.id.tv_description);
            tvDescription.setText(activity.getString(R.string.save_loop_description));
            tvDescription.setVisibility(View.VISIBLE);

            TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
            tvTitle.setText(activity.getString(R.string.enter_loop_name));

            Button ok = dialogView.findViewById(R.id.bt_ok);
            ok.setText(activity.getString(R.string.ok));
            // The OK listener gets the EditText itself, so it reads whatever name is typed at
            // click time.
            ok.setOnClickListener(new SaveLoopClickListener(activity, title));
            Button cancel = dialogView.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new SongInfoDismissListener(activity));
            // show() is called through the getter, so the stored field and the shown dialog are
            // the same object.
            activity.setLoopDialog(dialogBuilder.create());
            activity.getLoopDialog().show();
            return; // this is an early return
        }
        Analytics.logEvent(activity, "Clicked Save Song");
        int bpm;
        // Tempo is the song BPM times the playback speed factor, truncated; e.g. 120 at factor
        // 0.75 gives 90. Any exception, such as a null playbackSpeed, gives -1, which the bpm > 0
        // check leaves out of the name.
        try {
            bpm = (int) (activity.currentSong.bpm *
                    MusicService.playbackSpeed.factor);
        } catch (Exception e) {
            bpm = -1;
        }
        String key;
        try {
            // The shifted key is picked from the list getAllKeys builds for the song's key, by the
            // current pitch keyIndex; a missing key or any exception, such as an out-of-range
            // index, gives an empty key.
            if (activity.currentSong.key != null && !activity.currentSong.key.isEmpty()) {
                String[] allKeys = KeyShiftPopup.getAllKeys(activity.currentSong.key);
                key = allKeys[MusicService.playbackPitch.keyIndex];
            } else {
                key = "";
            }
        } catch (Exception e) {
            key = "";
        }
        // Parts join with underscores only when present; e.g. "Blues Jam" with bpm 90 and key "Em"
        // gives "Blues Jam_90_Em", and with bpm -1 and no key just "Blues Jam".
        String defaultTitle = activity.currentSong.getTitle();
        if (bpm > 0) {
            defaultTitle = defaultTitle + "_" + bpm;
        }
        if (key != null && !key.isEmpty()) {
            defaultTitle = defaultTitle + "_" + key;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View inflate = inflater.inflate(R.layout.custom_input_dialog, null);
        builder.setView(inflate);

        final EditText edit = inflate.findViewById(R.id.edit1);
        edit.setText(defaultTitle);

        TextView tv = inflate.findViewById(R.id.tv_description);
        String descriptionText;
        // From API level 30 (R) the text names the Music folder; below it, it shows the absolute
        // path of ToastHelper.getBacktrackitDir with a trailing slash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            descriptionText = "The saved file is found in the Music folder in your storage.";
        } else {
            File outputFolder = ToastHelper.getBacktrackitDir(activity);
            descriptionText = "The new song will be saved in a folder called Backtrackit, found here:\n" +
                    outputFolder.getAbsolutePath() + "/";
        }
        tv.setText(descriptionText);
        tv.setVisibility(View.VISIBLE);

        TextView tvTitle = inflate.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(activity.getString(R.string.enter_filename));

        Button ok = inflate.findViewById(R.id.bt_ok);
        ok.setText(activity.getString(R.string.ok));
        ok.setOnClickListener(new SaveTrackClickListener(activity, edit));

        Button cancel = inflate.findViewById(R.id.bt_cancel);
        cancel.setOnClickListener(new SongInfoCancelListener(activity));

        activity.setSaveDialog(builder.create());
        activity.getSaveDialog().show();
    }

    public SongInfoSaveDialogTask(SongInfoActivity activity) {
        super();
        this.activity = activity;

    }
}
