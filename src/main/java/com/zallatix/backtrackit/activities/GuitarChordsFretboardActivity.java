/*
 * Draws a fretboard grid that marks every position of the notes of one chord, picked by key and
 * chord type, and sends the same positions to a connected FretZealot or AlroTro device. The
 * starting key and chord type come from intent extras, and each spinner updates its own index and
 * redraws the whole board. drawFretboard builds one vertical column per fret with six string
 * cells, and a single index running across all cells picks both the English note used for matching
 * and the localized name shown. Marked cells become note commands that go to one connected device,
 * FretZealot first. onResume and onPause start and stop that device's session.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.fretzealot.FretZealotNoteCommand;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ui.CustomSpinner;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.analytics.Analytics;

import app.billing.AppDatabase;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.parser.table.DisplayUtils;

import java.util.ArrayList;

public class GuitarChordsFretboardActivity extends AppCompatActivity {


    public LinearLayout rootView;
    public CustomSpinner chordSpinner, keySpinner;
    /**
     * Pixel size read with getDimension; it is cast to int as each cell's minimum height.
     */
    public float minFretHeight;
    /**
     * Localized names in the same cell order as englishFifthsSequence; both arrays are read with
     * the same running index, so they must align.
     */
    public String[] noteNames;
    public int keyIndex = 0;
    public int chordIndex = 0;
    public boolean reverseLayout = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords_fretboard);
        DisplayUtils.setStatusBarColor(this, 0);
        
        try {
            // Keeps the screen on while the fretboard is shown; a failure to set the flag is
            // ignored.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignore) {
        }
        minFretHeight = getResources().getDimension(R.dimen.fret_min_height);

        // Both indexes must be valid for englishNoteNames, chordTypeNames and the two spinner
        // adapters.
        keyIndex = getIntent().getIntExtra("keyindex", 0);
        chordIndex = getIntent().getIntExtra("chordindex", 0);
        reverseLayout = PrefsStore.getInstance(this).isLeftHanded();
        noteNames = AppDatabase.fifthsSequenceFor(BacktrackitApp.noteLanguage);
        
        rootView = findViewById(R.id.root_view);
        chordSpinner = findViewById(R.id.spinner1);
        keySpinner = findViewById(R.id.spinner_key);

        // Labels are displayed while chordTypeNames supplies the type string for Chord, so both
        // arrays must list chord types in the same order.
        ArrayAdapter<CharSequence> chordAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ToastHelper.chordTypeLabels);
        chordSpinner.setAdapter(chordAdapter);
        chordSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


        chordSpinner.setSelection(chordIndex, false);

        // The spinner shows localized key names, but drawing uses englishNoteNames at the same
        // position, so the two lists must align.
        ArrayAdapter<String> keyAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage));
        keySpinner.setAdapter(keyAdapter);
        keySpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // Both selections are set before the listeners are attached, and the first board is drawn
        // explicitly just below.
        keySpinner.setSelection(keyIndex, false);
        drawFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.chordTypeNames[chordIndex].toString());
        
        chordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the chord index changes here; the stored keyIndex supplies the other half
                // of the redraw.
                chordIndex = position;
                drawFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.chordTypeNames[chordIndex].toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the key index changes here; the stored chordIndex supplies the other half
                // of the redraw.
                keyIndex = position;
                drawFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.chordTypeNames[chordIndex].toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Analytics.logEvent(this, "Open Guitar Chords Fretboard");
    }

    public void drawFretboard(String root, String type) {
        Chord chord = new Chord(root, type, -1.0);
        Drawable redTextView = ContextCompat.getDrawable(this, R.drawable.rounded_red_textview);
        ArrayList<String> chordNotesNames = chord.chordNotesNames;
        ArrayList<FretZealotNoteCommand> commands = new ArrayList<>();
        // Column count is count + 1 because fret 0, the open string, is included. FretZealot gets
        // 14 and AlroTro gets 21.
        int count = 12;

        if (FretZealotManager.getInstance(this).isConnected()) {
            // The device is cleared before the new notes are sent at the end of the method.
            FretZealotManager.getInstance(this).clear();
            count = 14;
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            count = 21;
        }

        // Counts cells column by column, so cell (fret i, string j) uses index i * 6 + j; fret 2,
        // row 3 gives 15. With count 21 the arrays need 22 * 6 = 132 entries.
        int index = 0;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView.removeAllViewsInLayout();
        // One weight-1 params object is shared by all columns so they get equal widths.
        LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        for (int i = 0; i <= count; i++) {
            LinearLayout layout = new LinearLayout(this);

            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(lLp);

            for (int j = 0; j < 6; j++) {

                View fretSquare = layoutInflater.inflate(R.layout.fret_square, null);

                fretSquare.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                View rl_fret = fretSquare.findViewById(R.id.rl_fret);
                rl_fret.setMinimumHeight((int) minFretHeight);

                TextView noteTV = fretSquare.findViewById(R.id.note);

                // The first and last string rows hide their outer line, so no line is drawn beyond
                // the two edge strings.
                if (j == 0) {
                    View topLine = fretSquare.findViewById(R.id.ll_top);
                    topLine.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    if (j == 5) {
                        View bottomLine = fretSquare.findViewById(R.id.ll_bottom);
                        bottomLine.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // Column 0 is the open-string column, drawn without string lines or the fret line
                // on its left.
                if (i == 0) {
                    View topLine = fretSquare.findViewById(R.id.ll_top);
                    topLine.setBackgroundColor(Color.TRANSPARENT);
                    View bottomLine = fretSquare.findViewById(R.id.ll_bottom);
                    bottomLine.setBackgroundColor(Color.TRANSPARENT);
                    View left = fretSquare.findViewById(R.id.fret_line);
                    left.setVisibility(View.GONE);
                }

                // Matching always uses English names, whatever language the labels are shown in.
                if (chordNotesNames.contains(AppDatabase.englishFifthsSequence[index])) {
                    // The command records column i as the fret and row j as the string.
                    FretZealotNoteCommand command = new FretZealotNoteCommand(i, j);
                    noteTV.setText(noteNames[index]);

                    if (noteNames[index].equals("Соль") || noteNames[index].equals("Соль#")) {
                        // getTextSize returns pixels while setTextSize takes sp, so dividing by
                        // density converts back; 30 px at density 2 becomes 30 * 0.76 / 2 = 11.4.
                        noteTV.setTextSize((noteTV.getTextSize() * .76f) / getResources().getDisplayMetrics().density);
                    }

                    // Root-note cells get the red background and a red command; other chord tones
                    // get a gray command.
                    if (AppDatabase.englishFifthsSequence[index].equals(root)) {
                        noteTV.setBackground(redTextView);
                        command.setDefaultRedColor();
                    } else {
                        command.setDefaultGrayColor();
                    }
                    commands.add(command);

                    // Marked and unmarked open-string cells both get a transparent background and
                    // a hidden fret line.
                    if (i == 0) {
                        rl_fret.setBackgroundColor(Color.TRANSPARENT);
                        View left = fretSquare.findViewById(R.id.fret_line);
                        left.setVisibility(View.GONE);
                    }
                } else {
                    noteTV.setVisibility(View.INVISIBLE);
                    if (i == 0) {
                        rl_fret.setBackgroundColor(Color.TRANSPARENT);
                        View left = fretSquare.findViewById(R.id.fret_line);
                        left.setVisibility(View.GONE);
                    }
                }
                layout.addView(fretSquare);
                // The index advances for every cell, marked or not, so it keeps matching the
                // cell's position in the arrays.
                index++;
            }

            // Only columns 0 to 12 are added to the view; columns from 13 up still produce note
            // commands when count is 14 or 21.
            if (i < 13) {
                TextView textView = new TextView(this);
                String text = "";
                // Only frets 1, 3, 5, 7, 9 and 12 get a number; other columns still get a label
                // view with empty text.
                if (i == 1 || i == 3 || i == 5 || i == 7 || i == 9 || i == 12) {
                    text = "" + i;
                }

                textView.setText(text);
                textView.setPadding(0, 10, 0, 0);
                textView.setTextColor(DisplayUtils.textColor);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(DisplayUtils.typeface);
                layout.addView(textView);
                if (reverseLayout) {
                    // Left-handed mode inserts each new column at the front, which reverses the
                    // order so the open-string column ends up on the right.
                    rootView.addView(layout, 0);
                } else {
                    rootView.addView(layout);
                }

            }


        }
        chordSpinner.setVisibility(View.VISIBLE);
        keySpinner.setVisibility(View.VISIBLE);
        // Commands go to only one device, FretZealot taking priority, matching the way count was
        // chosen.
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).setNotes(commands);
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).setNotes(commands);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onResume();
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).startSession();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onPause();
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).stopSession();
        }
    }

}
