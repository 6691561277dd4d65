/*
 * Foreground service that draws a bubble in an overlay window; tapping it opens a panel with two
 * spinners and a 13-column, 6-row fretboard. Each start reads the key and scale indexes from the
 * intent and builds the overlay only on the first start. It then sets the spinners and redraws the
 * fretboard. The spinner listeners and the back-icon runnable receive this service and work
 * through its public fields. onDestroy removes the window.
 */
package com.zallatix.backtrackit.bubbleScale;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.bubble.BubbleBackIconRunnable;
import app.bubble.BubbleFirstSpinnerListener;
import app.bubble.BubbleSecondSpinnerListener;

/**
 * Floating scale over other apps: a bubble icon in an overlay window that opens a panel with a
 * scale spinner, a key spinner and a guitar fretboard marking the notes of the chosen scale.
 * Started with the extras "key" (index into the note names) and "scale" (index into
 * ToastHelper.scaleNames); needs the overlay permission.
 */
public class FloatingFaceBubbleService extends Service {

    /**
     * Notification channel id, created on Android O and later.
     */
    private static final String CHANNEL_ID = "floating_scale";
    /**
     * Fixed id, so each start's startForeground replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 1090;

    /**
     * Public fields that the listener classes handed this service can reach.
     */
    public WindowManager windowManager;
    public LinearLayout rootView;
    public ImageView bubbleIcon;
    public LinearLayout panel;
    public LinearLayout fretboard;
    public Spinner scaleSpinner;
    public Spinner keySpinner;

    /** Index of the chosen scale in ToastHelper.scaleNames. */
    public int valueIndex = 0;
    /** Index of the chosen key in the note names. */
    public int noteSetIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called first on every start, before the views are built, so the service is in the
        // foreground as early as possible.
        startForeground(NOTIFICATION_ID, buildNotification());
        if (intent != null) {
            // Missing extras default to the current values, so a restart without them shows the
            // previous key and scale.
            noteSetIndex = intent.getIntExtra("key", noteSetIndex);
            valueIndex = intent.getIntExtra("scale", valueIndex);
        }
        // The overlay is built once; later starts only move the selections and redraw the frets.
        if (rootView == null) {
            createBubble();
        }
        scaleSpinner.setSelection(valueIndex, false);
        keySpinner.setSelection(noteSetIndex, false);
        // The root is passed as the English note name at noteSetIndex, whatever naming the key
        // spinner shows, because populateFrets compares English names.
        populateFrets(AppDatabase.englishNoteNames[noteSetIndex], ToastHelper.scaleNames[valueIndex]);
        // Not recreated by the system if the process is killed.
        return START_NOT_STICKY;
    }

    private android.app.Notification buildNotification() {
        // Notification channels exist only from Android O; re-creating one with the same id on a
        // later start does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Floating Scale", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ph_floating)
                .setContentTitle("Floating Scale")
                .setContentText("Tap the bubble to show the scale")
                .build();
    }

    /** Adds the bubble and its (hidden) panel to an overlay window. */
    public final void createBubble() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);

        bubbleIcon = new ImageView(this);
        // 56 dp converted to pixels for a square bubble.
        int size = (int) ToastHelper.dpToPx(56, this);
        bubbleIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        bubbleIcon.setImageResource(R.drawable.ph_floating);
        bubbleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
        rootView.addView(bubbleIcon);

        panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.BLACK);
        // Hidden until the first tap on the bubble.
        panel.setVisibility(View.GONE);

        scaleSpinner = new Spinner(this);
        scaleSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, ToastHelper.scaleNames));
        panel.addView(scaleSpinner);

        keySpinner = new Spinner(this);
        // The names follow the chosen note language, while the spinner's position is used as an
        // index into AppDatabase.englishNoteNames.
        keySpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage)));
        panel.addView(keySpinner);

        fretboard = new LinearLayout(this);
        fretboard.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(fretboard);
        // The window wraps its content: the panel takes the screen's width, not the bubble's.
        rootView.addView(panel, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        scaleSpinner.setSelection(valueIndex, false);
        keySpinner.setSelection(noteSetIndex, false);
        scaleSpinner.setOnItemSelectedListener(new BubbleFirstSpinnerListener(this));
        keySpinner.setOnItemSelectedListener(new BubbleSecondSpinnerListener(this));

        // TYPE_PHONE before Android O and TYPE_APPLICATION_OVERLAY from O onward; both need the
        // overlay permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchored at the top-left corner, with the panel opening downward under the bubble.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(rootView, params);
    }

    /** Shows or hides the panel; while it shows, the bubble turns into a back icon. */
    public final void togglePanel() {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            bubbleIcon.setPadding(0, 0, 0, 0);
            bubbleIcon.setImageResource(R.drawable.ph_floating);
        } else {
            panel.setVisibility(View.VISIBLE);
            // Posted, so the icon change runs on the UI thread after the current message instead
            // of inside the click handler.
            bubbleIcon.post(new BubbleBackIconRunnable(this));
        }
    }

    /**
     * Draws 13 frets (the open strings and frets 1 to 12) of six strings and writes the note name
     * on each square whose note belongs to the scale built on root; the root is marked red.
     */
    public void populateFrets(String root, String scale) {
        List<String> scaleNotes = new ArrayList<>();
        // indexOfNote gives 0 for a name it can't find, so an unknown root is treated as the first
        // note name.
        int rootIndex = indexOfNote(root);
        // The root goes in first, whatever intervals the scale returns.
        scaleNotes.add(root);
        for (int interval : ToastHelper.getScaleIntervals(scale)) {
            // The modulo wraps past the twelfth name. For example, root index 9 with interval 4
            // gives englishNoteNames[13 % 12], which is englishNoteNames[1].
            scaleNotes.add(AppDatabase.englishNoteNames[(rootIndex + interval) % 12]);
        }
        // Display names in the chosen language, read at the same index as englishFifthsSequence so
        // the two lists stay parallel.
        String[] noteNames = AppDatabase.fifthsSequenceFor(BacktrackitApp.noteLanguage);

        // Cleared first so repeated calls redraw the board instead of stacking new columns.
        fretboard.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        int index = 0;
        // i is the column (0 for open strings, then frets 1 to 12) and j the string, so index =
        // i*6 + j. Column 2, string 3 is index 15.
        for (int i = 0; i <= 12; i++) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < 6; j++) {
                View fretSquare = layoutInflater.inflate(R.layout.fret_square, column, false);
                TextView noteTV = fretSquare.findViewById(R.id.note);
                // Membership is tested on the English name; only the shown text comes from
                // noteNames.
                String note = AppDatabase.englishFifthsSequence[index];
                if (scaleNotes.contains(note)) {
                    noteTV.setText(noteNames[index]);
                    // Only the root gets the red background; the other scale notes keep the
                    // layout's default.
                    if (note.equals(root)) {
                        noteTV.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_red_textview));
                    }
                } else {
                    // INVISIBLE rather than GONE, so the empty square keeps its space and the grid
                    // stays aligned.
                    noteTV.setVisibility(View.INVISIBLE);
                }
                // Weight 1 splits the column's height equally among the six strings.
                column.addView(fretSquare, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                index++;
            }
            // Weight 1 splits the fretboard's width equally among the 13 columns.
            fretboard.addView(column, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private static int indexOfNote(String note) {
        for (int i = 0; i < AppDatabase.englishNoteNames.length; i++) {
            if (AppDatabase.englishNoteNames[i].equals(note)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without createBubble having run.
        if (rootView != null && windowManager != null) {
            windowManager.removeView(rootView);
        }
        // Nulled so a later onStartCommand on this instance builds the overlay again.
        rootView = null;
    }
}
