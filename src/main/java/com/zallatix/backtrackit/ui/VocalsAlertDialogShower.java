/*
 * Shows the vocal-removal dialog. Its OK button dismisses the dialog and calls btNoVocals on the
 * caller, which must therefore be a SongInfoActivity.
 */
package com.zallatix.backtrackit.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

public class VocalsAlertDialogShower {
    public VocalsAlertDialogShower() {
    }

    /**
     * The dialog is cancelable, and no cancel button is wired here, so only OK triggers
     * btNoVocals.
     */
    public void showVocalsAlertDialog(final Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.vocal_removal_dialog, null);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);

        Button okButton = (Button) view.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity is not a SongInfoActivity, the cast on the next line throws
                // ClassCastException at click time.
                alertDialog.dismiss();
                ((SongInfoActivity)activity).btNoVocals();
            }
        });

        try {
            // Any exception from show is swallowed, so a dialog that cannot be attached does not
            // crash the caller.
            alertDialog.show();
        } catch (Exception e) {
        }
    }
}
