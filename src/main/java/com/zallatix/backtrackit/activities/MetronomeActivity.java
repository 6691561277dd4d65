/*
 * Controls the metronome service from a screen with a tempo picker (30 to 200), a start/stop
 * button, beat-value and beats-per-bar spinners, and a three-way menu choice stored under
 * "metronomeindex". Each control sends an Intent with a SETBPM, TOGGLE or RESTART action to
 * MetronomeService through startForegroundService. When the screen opens, it reads the service's
 * static running, bpm, beatValue and numBeats fields, so a metronome that is already running shows
 * its current settings. An EventBusMessage, received only between onStart and onStop, sets the
 * button back to START.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.metronome.MetronomeService;

import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.core.main.metronome.EventBusMessage;
import app.listeners.MetronomeBeatListener;
import app.listeners.MetronomeNumBeatsListener;
import app.listeners.MetronomeTempoListener;
import app.parser.table.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.analytics.Analytics;

public class MetronomeActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * setBpmTask sends this field's value, so it must hold the new tempo before the task runs.
     */
    public short bpm;

    public MenuItem lowItem;
    public MenuItem midItem;
    public MenuItem highItem;

    public NumberPickerView bpmPicker;
    public AppCompatSpinner beatValueSpinner;
    public AppCompatSpinner beatsCountSpinner;
    public Button startButton;

    public Handler handler = new Handler();

    /**
     * Sends only the tempo with the SETBPM action; onDestroy removes it from the handler, so a
     * pending post never reaches the service after the screen is gone.
     */
    public Runnable setBpmTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MetronomeActivity.this, MetronomeService.class);
            intent.setAction("com.zallatix.backtrackit.metronome.SETBPM");
            intent.putExtra("bpm", MetronomeActivity.this.bpm);
            ContextCompat.startForegroundService(MetronomeActivity.this, intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metronome);
        DisplayUtils.setStatusBarColor(this, DEFAULT_VALUE);

        bpmPicker = findViewById(R.id.np_bpm);
        // 171 labels cover 30 to 200: index i shows i + 30, so index 0 is "30" and index 170 is
        // "200", one label for each picker value from min 30 to max 200.
        String[] nums = new String[171];
        for (int i = 0; i < nums.length; i++)
            nums[i] = "" + (i + 30);

        bpmPicker.setDisplayedValues(nums);
        bpmPicker.setMinValue(30);
        bpmPicker.setMaxValue(200);
        bpmPicker.setContentTextTypeface(DisplayUtils.typeface);

        // The picker shows the running service's tempo, or 120 when the service is stopped.
        bpmPicker.setValue(
                MetronomeService.running ? MetronomeService.bpm : 120);
        bpmPicker.setOnValueChangedListener(new MetronomeTempoListener(this));

        // Metronome stop and start button
        startButton = findViewById(R.id.bt_start);
        updateStartButton(MetronomeService.running);
        // Start button
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text flips at once from the static flag, before the service acts on
                // TOGGLE.
                boolean wasRuning = MetronomeService.running;
                updateStartButton(!wasRuning); // change to opposite state
                // The spinner positions index the same beatDivisions and countOptions arrays that
                // back the spinners' adapters, so the selected label is parsed back into the value
                // that gets sent.
                short beatValue = Short.parseShort(
                        ToastHelper.beatDivisions[beatValueSpinner.getSelectedItemPosition()]);
                short numbeats = Short.parseShort(
                        ToastHelper.countOptions[beatsCountSpinner.getSelectedItemPosition()]);
                Intent intent = new Intent(MetronomeActivity.this, MetronomeService.class);
                intent.setAction("com.zallatix.backtrackit.metronome.TOGGLE");
                intent.putExtra("bpm", (short) bpmPicker.getValue());
                intent.putExtra("beatvalue", beatValue);
                intent.putExtra("numbeats", numbeats);
                ContextCompat.startForegroundService(MetronomeActivity.this, intent);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);

        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Metronome");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        beatsCountSpinner = findViewById(R.id.spinner_number_beats);
        beatValueSpinner = findViewById(R.id.spinner_beat);

        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(this, R.layout.metronome_spinner_item,
                        ToastHelper.beatDivisions);
        beatValueSpinner.setAdapter(spinnerArrayAdapter);
        // Set spinner selected item color
        beatValueSpinner.getBackground().setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_ATOP);

        // When the service is running, the beat-value spinner moves to the entry whose parsed
        // value equals MetronomeService.beatValue, falling back to index 2 when no entry matches;
        // when it is stopped, index 2 is selected without animation.
        if (MetronomeService.running) {
            int selection = 2;
            for (int i = 0; i < ToastHelper.beatDivisions.length; i++) {
                if (MetronomeService.beatValue == Short.parseShort(ToastHelper.beatDivisions[i])) {
                    selection = i;
                    break;
                }
            }
            beatValueSpinner.setSelection(selection);
        } else {
            beatValueSpinner.setSelection(2, false);
        }

        ArrayAdapter<String> spinnerNumbeatsArrayAdapter =
                new ArrayAdapter<>(this, R.layout.metronome_spinner_item,
                        ToastHelper.countOptions);
        beatsCountSpinner.setAdapter(spinnerNumbeatsArrayAdapter);

        beatsCountSpinner.getBackground().setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_ATOP);

        // The same matching applies to beats per bar against MetronomeService.numBeats, with index
        // 3 as the fallback and as the default when the service is stopped.
        if (MetronomeService.running) {
            int selection = 3;
            for (int i = 0; i < ToastHelper.countOptions.length; i++) {
                if (MetronomeService.numBeats == Short.parseShort(ToastHelper.countOptions[i])) {
                    selection = i;
                    break;
                }
            }
            beatsCountSpinner.setSelection(selection);
        } else {
            beatsCountSpinner.setSelection(3, false);
        }

        beatValueSpinner.setOnItemSelectedListener(new MetronomeBeatListener(this));
        beatsCountSpinner.setOnItemSelectedListener(new MetronomeNumBeatsListener(this));

        Analytics.logEvent(this, "Open Metronome");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_metronome, menu);

        lowItem = menu.findItem(R.id.menu_low);
        midItem = menu.findItem(R.id.menu_mid);
        highItem = menu.findItem(R.id.menu_high);

        // With nothing stored yet the index is 1 (the mid item); restart is false, so building the
        // menu never restarts the service.
        int index = PrefsStore.getInstance(this).prefs.getInt(
                "metronomeindex", 1);
        selectBeatIndex(index, false);
        return true;
    }

    /**
     * Stores the index, then checks its menu item: 0 picks low, 1 picks mid, and any other value
     * (for example 2 or 7) picks high. The menu items are set in onCreateOptionsMenu, so this must
     * run after it. With restart true, a RESTART action is sent to the service.
     */
    public final void selectBeatIndex(int index, boolean restart) {
        // Store
        PrefsStore.getInstance(this).prefs.edit().putInt(
                "metronomeindex", index).apply();

        //Update the menu
        MenuItem item = index == 0 ? lowItem : index == 1 ? midItem :
                highItem;
        item.setChecked(true);

        if (restart) {
            Intent intent = new Intent(this, MetronomeService.class);
            intent.setAction("com.zallatix.backtrackit.metronome.RESTART");
            ContextCompat.startForegroundService(this, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels a setBpmTask that is still waiting on the handler, so no service start
            // follows once the activity is destroyed.
            handler.removeCallbacks(setBpmTask);
        } catch (Exception e) {
        }
    }

    public final void updateStartButton(boolean isRuning) {
        startButton.setText(isRuning ? "STOP" : "START");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // Any EventBusMessage resets the button to START; it arrives on the main thread, so
        // touching the view is allowed.
        updateStartButton(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_low) {
            selectBeatIndex(0, true);
        } else if (item.getItemId() == R.id.menu_mid) {
            selectBeatIndex(1, true);
        } else if (item.getItemId() == R.id.menu_high) {
            selectBeatIndex(2, true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check matters because EventBus throws when the same subscriber
            // registers twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
