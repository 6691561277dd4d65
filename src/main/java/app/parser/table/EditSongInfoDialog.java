/*
 * Builds an alert dialog with two number pickers for a song's tempo and musical key, and fills
 * them from a SongFile when shown. The constructor inflates the layout, wires the save and cancel
 * buttons and sets the pickers' labels and ranges once. show stores the song, maps its bpm and key
 * to picker values and displays the dialog. The song, listener and pickers are public so the save
 * path can read the chosen values and report the result.
 */
package app.parser.table;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.billing.AppDatabase;
import app.billing.ToastHelper;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import androidx.appcompat.app.AlertDialog;

public class EditSongInfoDialog {

    public SongFile song;
    public EditSongInfoListener listener;
    public String[] tempoValues;
    /**
     * Picker value equals array index here: 0 is None, then the minors and majors; show matches
     * song.key against these plain names, while the picker displays localized copies.
     */
    public final String[] keyNames = {"None", "Amin", "A#min", "Bmin",
            "Cmin", "C#min", "Dmin", "D#min", "Emin", "Fmin", "F#min",
            "Gmin", "G#min", "Amaj", "A#maj", "Bmaj", "Cmaj",
            "C#maj", "Dmaj", "D#maj", "Emaj", "Fmaj", "F#maj",
            "Gmaj", "G#maj"};

    public NumberPickerView tempoPicker;
    public NumberPickerView keyPicker;
    public AlertDialog dialog;

    public EditSongInfoDialog(Activity context, EditSongInfoListener listener) {
        this.listener = listener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.edit_song_info_dialog, null);
        dialogBuilder.setView(dialogLayout);

        Button saveButton = dialogLayout.findViewById(R.id.bt_ok);
        saveButton.setOnClickListener(new SaveSongClickListener(this));

        Button cancelButton = dialogLayout.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new DismissSheetClickListener(this));

        tempoPicker = dialogLayout.findViewById(R.id.number_picker_tempo);
        tempoPicker.setContentTextTypeface(DisplayUtils.typeface);

        // tempo values: first 'No BPM', then 50 to 250 in steps of 1
        tempoValues = new String[202];
        tempoValues[0] = "No BPM";
        for (int i = 0, j = 50; i < 201; i++, j++) {
            tempoValues[i + 1] = String.valueOf(j);
        }

        tempoPicker.setDisplayedValues(tempoValues);
        // Values 49 to 250 map onto the 202 labels, so 49 shows No BPM and every other value shows
        // its own number, e.g. 120 shows 120.
        tempoPicker.setMinValue(49);
        tempoPicker.setMaxValue(Integer.parseInt(tempoValues[tempoValues.length - 1]));

        keyPicker = dialogLayout.findViewById(R.id.number_picker_key);
        keyPicker.setContentTextTypeface(DisplayUtils.typeface);

        String[] localizedKeyNames = new String[keyNames.length];
        // None is kept as it is; only the note names are localized.
        localizedKeyNames[0] = keyNames[0];
        for (int i = 1; i < keyNames.length; i++)
            localizedKeyNames[i] = AppDatabase.localizeNote(keyNames[i], BacktrackitApp.noteLanguage);
        keyPicker.setDisplayedValues(localizedKeyNames);
        keyPicker.setMinValue(0);
        keyPicker.setMaxValue(24);

        dialog = dialogBuilder.create();
    }

    public void show(SongFile song) {
        try {
            this.song = song;
            // Label index plus 49 gives the picker value: bpm 120 sits at index 71, giving 120,
            // and No BPM at index 0 gives 49.
            int tempo = ToastHelper.findIndex(tempoValues, String.valueOf(song.bpm)) + 50 - 1;
            tempoPicker.setValue(tempo);
            keyPicker.setValue(ToastHelper.findIndex(keyNames, song.key));
            // The pickers are updated even if the dialog is already open; only the second show
            // call is skipped.
            if (dialog == null || dialog.isShowing())
                return;
            dialog.show();
            FirebaseCrashlytics.getInstance().log("3EditSongInfoDialog" +
            "showing song edit info dialog");
        } catch (Exception ignored) {

        }
    }

    public interface EditSongInfoListener {
        void onSongInfoSaved(SongFile song);
    }

}
