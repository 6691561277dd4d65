/*
 * Builds an alert dialog from the key and tempo info layout and wires its OK button to a
 * DismissDialogClickListener. The dialog is created but not shown here; callers show it through
 * the public dialog field.
 */
package app.parser.table;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zallatix.backtrackit.R;

import androidx.appcompat.app.AlertDialog;

public class KeyTempoInfoDialog {

    public AlertDialog dialog;

    public KeyTempoInfoDialog(Activity context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.key_tempo_info_dialog, null);
        dialogBuilder.setView(dialogLayout);

        Button saveButton = dialogLayout.findViewById(R.id.bt_ok);
        saveButton.setOnClickListener(new DismissDialogClickListener(this));

        dialog = dialogBuilder.create();
    }

}
