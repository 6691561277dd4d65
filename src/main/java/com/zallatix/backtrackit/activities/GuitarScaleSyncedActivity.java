/*
 * Builds the scale fretboard and keeps its note colors in step with the current chord index.
 * onCreate picks drawables, sizes and fret limits based on which device is connected, then fills
 * the two fret spinners. applyScale rebuilds the grid and fills two lists, noteViews and
 * noteCommands, whose leading entries match position for position. onChordIndexChanged walks those
 * lists to recolor each note and sends the whole command list to a connected device. The handler
 * only delays the one-time guidelines prompt and is cleared in onDestroy.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.fretzealot.FretZealotNoteCommand;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ui.CustomSpinner;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.billing.AppDatabase;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.listeners.ScaleEndSpinnerListener;
import app.listeners.ScaleStartSpinnerListener;
import app.listeners.SyncedScaleActivity;
import app.parser.table.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import app.analytics.Analytics;

/**
 * Draws a six-string fretboard from startFret to endFret with the scale's notes. It also builds
 * one FretZealotNoteCommand per fret and string so the same colors can be sent to a connected
 * FretZealot or AlroTro device.
 */
public class GuitarScaleSyncedActivity extends SyncedScaleActivity implements CustomSpinner.SpinnerEventsListener {
    public CustomSpinner startFretSpinner;
    public CustomSpinner endFretSpinner;
    /**
     * Fret window that applyScale draws, inclusive at both ends. onCreate resets endFret and
     * maxFret for each device, and maxFret bounds the spinner choices.
     */
    public int startFret = 0;
    public int endFret = 12;
    public int maxFret = 24;
    /**
     * Pixel sizes read from dimension resources in onCreate. applyScale shrinks the first two for
     * wide fret windows.
     */
    public float fretCircleRadius;
    public float fretNoteTextSize;
    public float fretMinHeight;
    /**
     * applyScale fills both lists in the same step, so entry i of each refers to the same fret and
     * string for every shown position. After those entries, noteCommands continues with off-screen
     * frets that have no view.
     */
    public List<TextView> noteViews = new ArrayList<>();
    public List<FretZealotNoteCommand> noteCommands = new ArrayList<>();
    /**
     * Chosen in onCreate: the dark-red pair marks the key root, and blue marks ordinary chord
     * tones.
     */
    public Drawable redBackground;
    public Drawable blueBackground;
    public Drawable darkRedBackground;
    public Drawable disabledBackground;
    public Drawable disabledDarkRedBackground;
    /**
     * Left-handed preference. When set, applyScale inserts each new fret column at the front, so
     * frets run right to left.
     */
    public boolean reverseLayout = false;
    /**
     * noteNames holds labels in the user's note language, indexed fret*6+string. fretNoteSequence
     * is used to derive the scale notes. rootNoteNames is indexed by keyIndex to find the key
     * root.
     */
    public String[] noteNames;
    public String[] fretNoteSequence;
    public String[] rootNoteNames;
    public int disabledTextColor;
    public Handler handler = new Handler();

    @Override
    public void applyScale(String key, String scale) {
        // Both lists are emptied because onChordIndexChanged pairs them by index, and leftovers
        // from an earlier scale would shift that pairing.
        noteViews.clear();
        noteCommands.clear();

        // scaleNotes holds the key plus the note at each interval above it. Offsets are added to
        // the key's position without wrapping, so fretNoteSequence must extend past the key by the
        // largest interval. If the key is not found, the list stays empty and no note is shown.
        List<String> scaleNotes = new ArrayList<>();
        int[] scaleOffsets = ToastHelper.getScaleIntervals(scale);
        for (int i = 0; i < fretNoteSequence.length; i++) {
            if (fretNoteSequence[i].equals(key)) {
                scaleNotes.add(fretNoteSequence[i]);
                for (int j = 0; j < scaleOffsets.length; j++) {
                    scaleNotes.add(fretNoteSequence[scaleOffsets[j] + i]);
                }
                break;
            }
        }

        // Clears the previous grid so the rebuilt columns replace it.
        rootView.removeAllViewsInLayout();

        LinearLayout.LayoutParams fretWrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // index equals fret*6+string and advances once per square. For example, startFret 3 starts
        // it at 18, and fret 4, string 2 lands on 26.
        int index = startFret*6;
        for (int fret = startFret; fret <= endFret; fret++) {
            LinearLayout fretWrap = new LinearLayout(this);
            fretWrap.setOrientation(LinearLayout.VERTICAL);
            fretWrap.setLayoutParams(fretWrapParams);
            for (int s = 0; s < 6; s++) {
                View fretSquare = inflater.inflate(R.layout.fret_square, null);
                fretSquare.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) fretMinHeight, 1));
                TextView note = (TextView) fretSquare.findViewById(R.id.note);
                FretZealotNoteCommand noteCommand = new FretZealotNoteCommand(fret, s);
                // Circles and text shrink as the window widens: a span over 17 frets gets 75%, a
                // span over 12 gets 85%, otherwise full size. The AlroTro default 0..21 spans 21
                // (75%), FretZealot's 0..14 spans 14 (85%), and the plain 0..12 gets full size.
                if (endFret - startFret > 17) {
                    note.getLayoutParams().width = (int)(0.75*fretCircleRadius);
                    note.getLayoutParams().height = (int)(0.75*fretCircleRadius);
                    note.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(0.75*fretNoteTextSize));
                } else if (endFret - startFret > 12) {
                    note.getLayoutParams().width = (int)(0.85*fretCircleRadius);
                    note.getLayoutParams().height = (int)(0.85*fretCircleRadius);
                    note.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(0.85*fretNoteTextSize));
                } else {
                    note.getLayoutParams().width = (int)fretCircleRadius;
                    note.getLayoutParams().height = (int)fretCircleRadius;
                    note.setTextSize(TypedValue.COMPLEX_UNIT_PX, fretNoteTextSize);
                }

                // The first string clears its top strip and the last string its bottom strip. Fret
                // 0 then clears both strips and hides the fret line.
                if (s == 0) {
                    fretSquare.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                } else if (s == 5) {
                    fretSquare.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                }
                if (fret == 0) {
                    fretSquare.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                    fretSquare.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                    fretSquare.findViewById(R.id.fret_line).setVisibility(View.GONE);
                }
                // A position is labelled only when its English name is among scaleNotes. The label
                // comes from noteNames at the same index, while the tag set below keeps the
                // English name used for later comparisons.
                if (scaleNotes.contains(AppDatabase.englishFifthsSequence[index])) {
                    note.setText(noteNames[index]);
                    // These two labels get 76% of the size. getTextSize returns pixels, but
                    // one-argument setTextSize expects scaled pixels, hence the division by
                    // density.
                    if (noteNames[index].equals("Соль") || noteNames[index].equals("Соль#")) {
                        float textSize = note.getTextSize() * 0.76f;
                        note.setTextSize(textSize / getResources().getDisplayMetrics().density);
                    }
                    // The key root gets the red circle. Other scale notes only set a blue command
                    // and keep the layout's background for now.
                    if (AppDatabase.englishFifthsSequence[index].equals(key)) {
                        note.setBackground(redBackground);
                        noteCommand.setDefaultRedColor();
                    } else {
                        noteCommand.setBlueColor();
                    }
                    if (fret == 0) {
                        fretSquare.findViewById(R.id.rl_fret).setBackgroundColor(Color.TRANSPARENT);
                        fretSquare.findViewById(R.id.fret_line).setVisibility(View.GONE);
                    }
                } else {
                    // Out-of-scale positions still take list slots but stay invisible.
                    // onChordIndexChanged later sets their commands to 0,0,0.
                    note.setVisibility(View.INVISIBLE);
                    if (fret == 0) {
                        fretSquare.findViewById(R.id.rl_fret).setBackgroundColor(Color.TRANSPARENT);
                        fretSquare.findViewById(R.id.fret_line).setVisibility(View.GONE);
                    }
                }
                note.setTag(AppDatabase.englishFifthsSequence[index]);
                noteViews.add(note);
                if (fret <= endFret)
                    noteCommands.add(noteCommand);

                fretWrap.addView(fretSquare);
                index++;
            }
            TextView fretNo = new TextView(this);
            // Numbers appear only under the listed marker frets. Every column still gets a label
            // view, with empty text elsewhere.
            fretNo.setText(fret == 1 || fret == 3 || fret == 5 || fret == 7 || fret == 9 || fret == 12 || fret == 15 ||
                    fret == 17 || fret == 19 || fret == 21 || fret == 24 ? String.valueOf(fret) : "");
            fretNo.setPadding(0, 10, 0, 0);
            fretNo.setTextColor(DisplayUtils.textColor);
            fretNo.setGravity(Gravity.CENTER);
            fretNo.setTypeface(DisplayUtils.typeface);
            fretWrap.addView(fretNo);
            // Prepending each later column puts the highest fret first.
            if (reverseLayout)
                rootView.addView(fretWrap, 0);
            else
                rootView.addView(fretWrap);
        }

        // Commands for the frets outside the displayed range
        for (int fret = 0; fret < startFret; fret++)
            for (int s = 0; s < 6; s++)
                noteCommands.add(new FretZealotNoteCommand(fret, s));

        // This loop stops below fret 15, so an end of 14 or more adds nothing, as with either
        // device's default window.
        for (int fret = endFret+1; fret < 15; fret++)
            for (int s = 0; s < 6; s++)
                noteCommands.add(new FretZealotNoteCommand(fret, s));

        // Applies chord colors at once for the chord at the playing position.
        onChordIndexChanged(pitchShift);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every field applyScale reads (drawables, sizes, fret limits, note tables) is set before
        // super.onCreate runs. Spinners, preferences and analytics are set up afterwards.
        Log.d("GScaleSyncedActivity", "onCreate");

        disabledBackground = ContextCompat.getDrawable(this, R.drawable.rounded_disabled_textview);
        redBackground = ContextCompat.getDrawable(this, R.drawable.rounded_red_textview);

        disabledTextColor = ContextCompat.getColor(this, R.color.music_notes_disabled_text);
        // With a AlroTro device, key-root highlights use the orange drawables instead of dark
        // red.
        if (AlroTroManager.getInstance(this).isConnected()) {
            darkRedBackground = ContextCompat.getDrawable(this, R.drawable.rounded_orange_textview);
            disabledDarkRedBackground = ContextCompat.getDrawable(this, R.drawable.rounded_disable_orange_textview);
        } else {
            darkRedBackground = ContextCompat.getDrawable(this, R.drawable.rounded_dark_red_textview);
            disabledDarkRedBackground = ContextCompat.getDrawable(this, R.drawable.rounded_disable_red_textview);
        }

        // Either connected device switches ordinary chord tones to the blue drawable.
        if (FretZealotManager.getInstance(this).isConnected() || AlroTroManager.getInstance(this).isConnected())
            blueBackground = ContextCompat.getDrawable(this, R.drawable.note_blue_rounded_textview);
        else
            blueBackground = ContextCompat.getDrawable(this, R.drawable.rounded_textview);

        fretCircleRadius = getResources().getDimension(R.dimen.fret_circle_radius);
        fretNoteTextSize = getResources().getDimension(R.dimen.fret_note_text_size);
        fretMinHeight = getResources().getDimension(R.dimen.fret_min_height);

        // The upper fret limit depends on the device: FretZealot 14, AlroTro 21, none 24.
        // Without a device the first view covers frets 0..12. The AlroTro session started here
        // is stopped in onDestroy.
        if (FretZealotManager.getInstance(this).isConnected()) {
            // With a device, endFret starts at maxFret so the whole device range shows first.
            maxFret = 14;
            endFret = 14;
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).startSession();
            maxFret = 21;
            endFret = 21;
        } else {
            maxFret = 24;
            endFret = 12;
        }

        noteNames = AppDatabase.fifthsSequenceFor(BacktrackitApp.noteLanguage);
        fretNoteSequence = ToastHelper.noteNames;
        rootNoteNames = AppDatabase.englishNoteNames;

        super.onCreate(savedInstanceState);

        // The flag is cleared before the prompt is posted, so the guidelines appear only on the
        // first visit, two seconds after opening.
        if (PrefsStore.getInstance(this).prefs.getBoolean("syncmodedialog", true)) {
            PrefsStore.getInstance(this).prefs.edit().putBoolean("syncmodedialog", false).apply();
            handler.postDelayed(() -> showGuidelines(), 2000);
        }

        reverseLayout = PrefsStore.getInstance(this).isLeftHanded();
        startFretSpinner = findViewById(R.id.spinner_start_fret);
        endFretSpinner = findViewById(R.id.spinner_end_fret);

        startFretSpinner.setVisibility(View.VISIBLE);
        endFretSpinner.setVisibility(View.VISIBLE);

        // Start choices run 0..maxFret-4 and end choices 3..maxFret. Without a device that gives
        // 0..20 and 3..24; with FretZealot, 0..10 and 3..14.
        List<Integer> startFrets = new ArrayList<>();
        for (int i = 0; i < maxFret-3; i++)
            startFrets.add(i);
        ArrayAdapter<Integer> startFretAdapter = new ArrayAdapter<>(GuitarScaleSyncedActivity.this,
                R.layout.spinner_sync_item, startFrets);
        startFretSpinner.setAdapter(startFretAdapter);
        startFretSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        startFretSpinner.setSelection(0, false);

        List<Integer> endFrets = new ArrayList<>();
        for (int i = 3; i <= maxFret; i++)
            endFrets.add(i);
        ArrayAdapter<Integer> endFretAdapter = new ArrayAdapter<>(GuitarScaleSyncedActivity.this,
                R.layout.spinner_sync_item, endFrets);
        endFretSpinner.setAdapter(endFretAdapter);
        endFretSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The end list begins at 3, so position is endFret-3; for example, endFret 12 selects
        // position 9. Passing false skips the selection animation.
        endFretSpinner.setSelection(endFret-3, false);

        // Listeners are attached only after both initial selections are set.
        startFretSpinner.setOnItemSelectedListener(new ScaleStartSpinnerListener(this));
        endFretSpinner.setOnItemSelectedListener(new ScaleEndSpinnerListener(this));

        startFretSpinner.setSpinnerEventsListener(this);
        endFretSpinner.setSpinnerEventsListener(this);

        Analytics.logEvent(this, "Open Guitar Scale Synced");
    }

    @Override
    public void onChordIndexChanged(int chordIndex) {
        // Does nothing unless sync is on, and ignores chord indexes outside chords.
        if (!syncEnabled) return;

        if (chordIndex >= 0 && chordIndex < chords.size()) {
            // Example with key C and a G major chord (G, B, D): C is outside the chord but is the
            // key root, so it gets the disabled dark-red look and a dark-red command. G is the
            // chord root and turns red, D turns blue, and E turns gray.
            Chord chord = chords.get(chordIndex);
            ArrayList<String> chordNotes = chord.chordNotesNames;
            // Only positions that have a view are recolored. Commands past noteViews.size() keep
            // the state applyScale gave them but are still sent below.
            for (int i = 0; i < noteViews.size(); i++) {
                TextView note = noteViews.get(i);
                FretZealotNoteCommand noteCommand = null;
                if (i < noteCommands.size())
                    noteCommand = noteCommands.get(i);

                // Any exception for one note is swallowed; that note keeps whatever was already
                // applied, and the loop moves to the next.
                try {
                    String tag = (String) note.getTag();
                    if (!chordNotes.contains(tag)) {
                        note.setTextColor(disabledTextColor);
                        if (!rootNoteNames[keyIndex].equals(tag)) {
                            note.setBackground(disabledBackground);
                            if (noteCommand != null)
                                noteCommand.setTransparentGrayColor();
                        } else {
                            note.setBackground(disabledDarkRedBackground);
                            if (noteCommand != null)
                                noteCommand.setDarkRedColor();
                        }
                    } else {
                        note.setTextColor(Color.WHITE);
                        // The chord root is tested before the key root, so a note matching both
                        // turns red.
                        if (tag.equals(chord.root)) {
                            note.setBackground(redBackground);
                            if (noteCommand != null)
                                noteCommand.setDefaultRedColor();
                        } else if (!rootNoteNames[keyIndex].equals(tag)) {
                            note.setBackground(blueBackground);
                            if (noteCommand != null)
                                noteCommand.setBlueColor();
                        } else {
                            note.setBackground(darkRedBackground);
                            if (noteCommand != null)
                                noteCommand.setDarkRedColor();
                        }
                    }

                    // For invisible notes this runs after the branch above and overrides the color
                    // just chosen.
                    if (note.getVisibility() == View.INVISIBLE && noteCommand != null)
                        noteCommand.setColor(0, 0, 0);
                } catch (Exception e) {
                }
            }

            // FretZealot takes priority over AlroTro. The whole list, including frets off
            // screen, is sent on every chord change.
            if (FretZealotManager.getInstance(this).isConnected()) {
                FretZealotManager.getInstance(this).setNotes(noteCommands);
            } else if (AlroTroManager.getInstance(this).isConnected()) {
                AlroTroManager.getInstance(this).setNotes(noteCommands);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a still-pending guidelines prompt so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Called whether or not a AlroTro device is connected.
        AlroTroManager.getInstance(this).stopSession();
    }

    public static void start(Context context, BackingTrack backingTrack) {
        // Opens this screen with the track under the "backingtrack" extra.
        Intent starter = new Intent(context, GuitarScaleSyncedActivity.class);
        starter.putExtra("backingtrack", backingTrack);
        context.startActivity(starter);
    }
}
