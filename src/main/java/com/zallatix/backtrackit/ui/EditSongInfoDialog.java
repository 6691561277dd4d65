/*
 * Edits a song's key and tempo with two number pickers in a dialog that is built once and reused.
 * The constructor inflates the layout, fills the pickers and wires the buttons. showDialog stores
 * a song, moves the pickers to its current values and shows the dialog. Save writes the chosen
 * values onto that song, saves it through the database helper on the io scheduler, and on success
 * notifies the listener and closes. showDialog must run before Save, because handleActionSave
 * writes to the song that showDialog stored.
 */
package com.zallatix.backtrackit.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditSongInfoDialog {
    private static final String NO_KEY = "None";
    private static final String NO_TEMPO = "No BPM";
    /**
     * The key picker's value is an index into this array, 0 to 24. Index 0 means no key.
     */
    private final String[] keys = {NO_KEY, "Amin", "A#min", "Bmin", "Cmin", "C#min", "Dmin", "D#min", "Emin", "Fmin", "F#min",
            "Gmin", "G#min", "Amaj", "A#maj", "Bmaj", "Cmaj", "C#maj", "Dmaj",
            "D#maj", "Emaj", "Fmaj", "F#maj", "Gmaj", "G#maj"};

    private AlertDialog mAlertDialog;

    private NumberPickerView mTempoNumberPicker;
    private NumberPickerView mKeyNumberPicker;
    private SongFile mSong;
    private SongInfoUpdateListener mListener;

    public EditSongInfoDialog(final Activity parent, SongInfoUpdateListener listener) {
        mListener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        View dialogView = parent.getLayoutInflater().inflate(R.layout.edit_song_info_dialog, null);
        builder.setView(dialogView);
        Button saveButton = dialogView.findViewById(R.id.bt_ok);
        saveButton.setOnClickListener(v -> {
            int tempoValue = mTempoNumberPicker.getValue();
            // Tempo picker value 49 is the "No BPM" slot and becomes -1. Any other value is itself
            // the BPM, for example 120 saves 120.
            handleActionSave(keys[mKeyNumberPicker.getValue()],
                    tempoValue == 49 ? -1 : mTempoNumberPicker.getValue());
        });

        Button cancelButton = dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(v -> mAlertDialog.dismiss());

        mTempoNumberPicker = (NumberPickerView) dialogView.findViewById(R.id.number_picker_tempo);
        // Must be filled before setDisplayedValues and setMaxValue below, which read it.
        tempos = getTempos();
        mTempoNumberPicker.setDisplayedValues(tempos);
        // Values run from 49 to 250, which is 202 values for the 202 labels, so value v shows
        // tempos[v - 49]. For example, 49 shows "No BPM" and 120 shows tempos[71], which is "120".
        mTempoNumberPicker.setMinValue(49);
        mTempoNumberPicker.setMaxValue(Integer.parseInt(tempos[tempos.length - 1]));

        mKeyNumberPicker = (NumberPickerView) dialogView.findViewById(R.id.number_picker_key);
        String[] convertedKeys = new String[keys.length];
        // "None" is not a note, so it is left as is. The other labels are translated for display
        // only, and saving still reads the untranslated keys array.
        convertedKeys[0] = keys[0];
        for (int i = 1; i < keys.length; i++) {
            convertedKeys[i] = Notes.translateNote(keys[i], BacktrackitApp.sNotesNamingConvention);
        }

        mKeyNumberPicker.setDisplayedValues(convertedKeys);
        mKeyNumberPicker.setMinValue(0);
        // 24 is the last index of the 25 keys.
        mKeyNumberPicker.setMaxValue(24);
        mAlertDialog = builder.create();
    }

    String[] tempos;
    private String[] getTempos() {
        int tempoMin = 50;
        int tempoMax = 250;
        // 250 - 50 + 2 = 202 slots: one for NO_TEMPO plus the 201 tempos from 50 to 250.
        String[] sTempos = new String[tempoMax - tempoMin + 2];
        sTempos[0] = NO_TEMPO;
        // i runs from 0 to 200, so slot i+1 gets 50+i. The last slot, 201, holds "250".
        for (int i = 0; i < sTempos.length - 1; i++) {
            sTempos[i+1] = String.valueOf(tempoMin + i);
        }
        return sTempos;
    }

    public void showDialog(final SongFile song) {
        try {
            mSong = song;
            // For a bpm of 120, "120" is at index 71, and 71 + 50 - 1 = 120 selects that same
            // tempo.
            int tempoIndex = Utils.indexOf(tempos, String.valueOf(song.bpm));
            mTempoNumberPicker.setValue(tempoIndex + 50 - 1);
            int keyIndex = Utils.indexOf(keys, song.key);
            mKeyNumberPicker.setValue(keyIndex);
            // Does nothing if the dialog is already on screen.
            if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                mAlertDialog.show();
                FirebaseCrashlytics.getInstance().log("3EditSongInfoDialog" +
                        "showing song edit info dialog");
            }
        } catch (Exception e) {
        }
    }

    private void handleActionSave(String key, int tempo) {
        // The song object is changed before the save runs, so it holds the new values even if the
        // save then fails.
        mSong.key = key.equals(NO_KEY) ? null : key;
        mSong.bpm = tempo;
        BacktrackitApp.getDatabaseHelper().updateSong(mSong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        // Runs for any Boolean result, including false.
                        if (mListener != null) {
                            mListener.onSongInfoUpdated(mSong);
                        }
                        mAlertDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog stays open with a toast, and the song keeps the
                        // values just written.
                        Utils.makeToast(mAlertDialog.getContext(), "Sorry, something went wrong");
                    }
                });
    }

    public interface SongInfoUpdateListener {
        void onSongInfoUpdated(SongFile song);
    }
}
