/*
 * Builds the equalizer screen, which edits the shared PlayerEffects singleton through a preset
 * spinner, per-band sliders, a volume slider, a bass boost slider and two on/off switches.
 * onCreate closes the screen at once when no equalizer controller exists; otherwise it wires
 * listeners from app.listeners that receive this activity and, for save and set-default, the
 * preset spinner. Choosing a preset calls selectPreset and then rebuilds the band sliders in
 * llContainer from the controller. The activity is registered on EventBus only between onStart and
 * onStop, and it also closes on resume when MusicService reports it is not started. savePreset
 * stores one preset as JSON in preferences under its own id.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.audiofx.BassBoost;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.player.EqPreset;
import com.zallatix.backtrackit.service.MusicService;

import app.analytics.Analytics;

import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.audio.EqualizerController;
import app.audio.PlayerEffects;
import app.events.PlayerMessage;
import app.listeners.BassBoostToggleListener;
import app.listeners.EqualizerCheckListener;
import app.listeners.EqualizerCloseListener;
import app.listeners.EqualizerPresetApplyListener;
import app.listeners.EqualizerSaveClickListener;
import app.listeners.EqualizerSetDefaultClickListener;
import app.chords.eq.EqBandSliderFactory;
import app.parser.table.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqualizerActivity extends AppCompatActivity {

    /**
     * Spinner position used when presets is null or no preset id matches the current preset;
     * position 0 is also the "EQ1" entry.
     */
    public static final int noPresetIndex = 0;
    public ViewGroup llContainer;
    public SeekBar bassBoostSeekBar;
    public SwitchCompat bassBoostSwitch, eqSwitch;
    /**
     * Set to false on the first touch of the bass boost slider, so "User changed bass boost" is
     * logged at most once per activity instance.
     */
    public boolean bassBoostNotChanged = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        DisplayUtils.setStatusBarColor(this, 0);


        llContainer = findViewById(R.id.ll);
        bassBoostSeekBar = findViewById(R.id.bassBoostSeekBar);
        bassBoostSwitch = findViewById(R.id.bassBoostSwitch);
        eqSwitch = findViewById(R.id.eqSwitch);

        Analytics.logEvent(this, "Clicked Equalizer");

        // Every later step reads equalizerController, so the screen is closed before any listener
        // or view is wired when it is missing.
        if(PlayerEffects.getInstance(this).equalizerController == null){
            finish();
            return;
        }

        final AppCompatSpinner spinner = findViewById(R.id.spinner_eqs);

        findViewById(R.id.tv_save).setOnClickListener(new EqualizerSaveClickListener(this, spinner));
        findViewById(R.id.tv_reset).setOnClickListener(new EqualizerPresetApplyListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new EqualizerCloseListener(this));
        findViewById(R.id.tv_set_default).setOnClickListener(new EqualizerSetDefaultClickListener(this, spinner));

        // Position p becomes preset id "eq_" + p in the selection listener, so "EQ3" at position 2
        // selects "eq_2"; the order here must match those ids.
        String[] items = new String[]{"EQ1", "EQ2", "EQ3", "EQ4", "EQ5"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_eq_item, items);
        spinner.setAdapter(adapter);
        spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


        EqualizerController controller = PlayerEffects.getInstance(EqualizerActivity.this).equalizerController;
        int selection = noPresetIndex;

        // The spinner index is taken to be the same as the index in controller.presets, so the
        // match found here is used directly as a spinner position.
        if(controller.presets != null) {
            for (int i = 0 ; i < controller.presets.size(); i++){
                if(controller.presets.get(i).id.equals(controller.currentPreset.id)){
                    selection = i;
                    break;
                }
            }
        }

        spinner.setSelection(selection, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the spinner's current position, which is the same item as the
                // callback's position argument.
                String presetId = "eq_" + spinner.getSelectedItemPosition();
                PlayerEffects.getInstance(EqualizerActivity.this)
                        .equalizerController.selectPreset(presetId);
                // Sliders are rebuilt after selectPreset so they show the levels of the preset
                // that was just chosen.
                EqBandSliderFactory.createBandSliders(llContainer,
                        PlayerEffects.getInstance(EqualizerActivity.this).equalizerController);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final SeekBar volumeSeekBar  = findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setMax(100);
        // maxVolume is a static percent that outlives this activity, so the slider reopens at the
        // last value; the cast drops any fraction.
        volumeSeekBar.setProgress((int) PlayerEffects.maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PlayerEffects.maxVolume = progress;
                // The percent is scaled to the player's 0.0 to 1.0 range, so progress 75 sets
                // volume 0.75.
                PlayerEffects.getInstance(EqualizerActivity.this).player.setVolume(PlayerEffects.maxVolume / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Shows zero when the device has no usable bass boost
        PlayerEffects effects = PlayerEffects.getInstance(this);
        short roundedStrength;
        try {
            BassBoost bassBoost = effects.bassBoost;
            if (bassBoost != null) {
                roundedStrength = bassBoost.getRoundedStrength();
            } else {
                roundedStrength = 0;
            }
        } catch (Exception e) {
            roundedStrength = 0;
        }
        // Progress is set before the listener below is attached, so restoring the value does not
        // call setStrength again.
        bassBoostSeekBar.setProgress(roundedStrength);
        bassBoostSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PlayerEffects effects = PlayerEffects.getInstance(EqualizerActivity.this);
                try {
                    BassBoost bassBoost = effects.bassBoost;
                    if (bassBoost != null) {
                        // Each move is applied to the effect at once; the int progress is cast to
                        // short for setStrength. When setStrength throws, nothing is applied and a
                        // toast is posted through the application context.
                        bassBoost.setStrength((short) progress);
                    }
                } catch (Exception e) {
                    ToastHelper.postMessage(BacktrackitApp.get(), "Sorry, bass boost is not supported on your device", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (bassBoostNotChanged) {
                    Analytics.logEvent(EqualizerActivity.this, "User changed bass boost");
                    bassBoostNotChanged = false;
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The strength is written to preferences only when the finger lifts, not on every
                // progress change.
                PrefsStore.getInstance(EqualizerActivity.this).prefs.edit().putInt("bassbooststrength", seekBar.getProgress()).apply();
            }
        });

        EqBandSliderFactory.createBandSliders(llContainer, 
                PlayerEffects.getInstance(EqualizerActivity.this).equalizerController);

        // Both switches are restored before their listeners are attached, so loading saved state
        // does not fire EqualizerCheckListener or BassBoostToggleListener.
        bassBoostSwitch.setChecked(PrefsStore.getInstance(this).prefs.getBoolean("bassboostturnedon", false));
        eqSwitch.setChecked(PrefsStore.getInstance(this).isEqTurnedOn());

        eqSwitch.setOnCheckedChangeListener(new EqualizerCheckListener(this));
        bassBoostSwitch.setOnCheckedChangeListener(new BassBoostToggleListener(this));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen on resume when the static serviceStarted flag is false.
        if (!MusicService.serviceStarted) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object is registered twice, so registration is guarded; the
        // matching unregister happens in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * index must be a valid position in controller.presets or get throws. The preset is saved as
     * JSON under its own id, so index 2 with id "eq_2" writes key "eq_2"; with makeDefault the
     * same id is also written under "eqid2".
     */
    public final void savePreset(Context context, int index, boolean makeDefault) {
        EqualizerController controller = PlayerEffects.getInstance(this).equalizerController;

        EqPreset pr = controller.presets.get(index);

        PrefsStore store = PrefsStore.getInstance(context);
        String json = store.gson.toJson(pr);
        store.prefs.edit().putString(pr.id, json).apply();

        if (makeDefault) {
            PrefsStore.getInstance(context).prefs.edit().putString("eqid2", pr.id).apply();
        }
    }


    /**
     * Delivered on the main thread, so finish runs on the UI thread; only messages of type 89
     * close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessage event) {
        Log.d("EqualizerActivity", "onMessageEvent =" + event);
        if (event.type == 89) {
            finish();
        }
    }
}
