/*
 * Binds a system Equalizer to an audio session and keeps five presets whose band levels are stored
 * as JSON in shared preferences. The constructor records the current bands as defaultPreset, fills
 * each preset from its stored JSON or from the defaults, then applies the saved choice through
 * selectPreset.
 */
package app.audio;

import android.content.Context;
import android.media.audiofx.Equalizer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.player.BandPreset;
import com.zallatix.backtrackit.player.EqPreset;

import app.billing.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class EqualizerController{

    public Equalizer equalizer;
    public Context context;

    public List<EqPreset> presets;
    public EqPreset currentPreset;
    public EqPreset defaultPreset;

    public EqualizerController(Context context, final int session){
        this.context = context;


        // Priority 1000; if the effect cannot be created this throws out of the constructor.
        equalizer = new Equalizer(1000, session);
        presets = new ArrayList<>();

        boolean eqtoggle = PrefsStore.getInstance(this.context).isEqTurnedOn();
        equalizer.setEnabled(eqtoggle);

        short bands = equalizer.getNumberOfBands();

        final short minEQ = equalizer.getBandLevelRange()[0];
        final short maxEQ = equalizer.getBandLevelRange()[1];


        for (int i = 0; i < 5; i++) {
            String name = "eq_"+i;
            presets.add( new EqPreset( name, minEQ, maxEQ, new ArrayList<>() ) );
        }

        defaultPreset = new EqPreset("default_eq", minEQ, maxEQ, new ArrayList<>());

        // Band index, center frequency and current level are recorded for each band.
        for (short i = 0; i < bands; i++) {
            final int b = equalizer.getCenterFreq(i);
            final short l = equalizer.getBandLevel(i);
            defaultPreset.bandPresets.add( new BandPreset(i, b, l) );
        }
        for(EqPreset preset : presets){
            // Saved presets are stored under their id; fall back to the default bands
            PrefsStore prefsStore = PrefsStore.getInstance(this.context);
            EqPreset root;
            try {
                // A stored preset gets a new list of the stored bands. When fromJson throws or
                // returns null, each default band is passed to a new BandPreset instead.
                String stored = prefsStore.prefs.getString(preset.id, "");
                root = prefsStore.gson.fromJson(stored, EqPreset.class);
            } catch (Exception e) {
                e.printStackTrace();
                root = null;
            }
            if(root!=null) {
                preset.bandPresets = new ArrayList<>(root.bandPresets);
            }else{
                preset.bandPresets = new ArrayList<>();
                for(BandPreset bp : defaultPreset.bandPresets){
                    preset.bandPresets.add(new BandPreset( bp ));
                }
            }

        }
        try {
            PrefsStore store = PrefsStore.getInstance(context);
            // Key eqid2 defaults to eq_0, and an id matching no preset leaves currentPreset null.
            // Any exception is recorded and the first preset becomes current without its levels
            // being applied.
            String presetId = store.prefs.getString("eqid2","eq_0");
            if(!presetId.isEmpty())
                selectPreset(presetId);
            else
                currentPreset = presets.get(0);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            currentPreset = presets.get(0);
        }
    }


    public void setEnabled(boolean value){
        if(equalizer!=null) {
            equalizer.setEnabled(value);
            PrefsStore store = PrefsStore.getInstance(this.context);
            // Persisted only when the equalizer exists.
            store.prefs.edit().putBoolean("eqturnedon", value).apply();
        }
    }

    public void selectPreset(String id){
        for(EqPreset preset : presets){
            if(preset.id.equals(id)){
                currentPreset = preset;
                for(BandPreset preset1 : preset.bandPresets){
                    // The band's id is used as the band index, so it must lie below
                    // getNumberOfBands.
                    equalizer.setBandLevel((short)preset1.id, preset1.level);
                }
                break;
            }
        }
    }



}
