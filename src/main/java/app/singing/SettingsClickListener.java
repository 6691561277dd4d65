/*
 * Handles a dialog button by opening the system App Info page for the activity's own package,
 * addressed with a package: URI and the application-details settings action. The new-task,
 * no-history and exclude-from-recents flags keep that settings screen out of the app's back stack
 * and recents list.
 */
package app.singing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final SingingExerciseActivity activity;

    public SettingsClickListener(SingingExerciseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Open the specific App Info page:
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(new StringBuilder().append("package:").append(activity.getPackageName()).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
