/*
 * Shared base for synced-scale screens: it shows a scale spinner, the current key and a sync
 * switch, and leaves drawing to subclasses through applyScale(root, scaleName). The root is
 * englishNoteNames[keyIndex], found by matching the key minus its last three characters, and the
 * scale name is scaleNames[modeIndex], which follows the spinner. onCreate and switchTrack both
 * derive these from the key, using "Amaj" when it is null, and switchTrack keeps the spinner in
 * step with the new key's major or minor quality. Turning sync on calls onChordIndexChanged with
 * pitchShift; turning it off reapplies the fixed key scale.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ui.CustomSpinner;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.events.PlayerMessage;
import app.events.PlaylistManager;

public abstract class SyncedScaleActivity extends AbstractPlayerActivity implements CustomSpinner.SpinnerEventsListener {


    public CustomSpinner spinner;
    public TextView keyText;
    public LayoutInflater inflater;

    public SwitchCompat syncSwitch;
    /**
     * Index into AppDatabase.englishNoteNames for the key root; unchanged when no name matches.
     */
    public int keyIndex = 0;
    /**
     * Index into ToastHelper.scaleNames; switchTrack uses 0 for major keys and 1 for minor.
     */
    public int modeIndex = 0;
    public boolean syncEnabled = true;
    public ImageView helpIcon;
    public AlertDialog helpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PianoSyncedActivity","onCreate");
        // Layout, rootView and inflater are set before super.onCreate so they are already
        // available while the base onCreate runs.
        setContentView(R.layout.activity_sync_scale);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        super.onCreate(savedInstanceState);

        spinner = (CustomSpinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_sync_item,
                ToastHelper.scaleNames);

        spinner.setAdapter(adapter);
        spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        spinner.setSelection(0, false);

        // Initialize keyIndex based on key
        String key = this.key;
        if (key == null) {
            key = "Amaj";
        }
        // The last three characters are the quality suffix: "C#min" gives "C#" and "Amaj" gives
        // "A". A key shorter than three characters throws StringIndexOutOfBoundsException; without
        // a match keyIndex stays 0.
        String k = key.substring(0, key.length() - 3);
        for (int i = 0; i < AppDatabase.englishNoteNames.length; i++) {
            if (AppDatabase.englishNoteNames[i].equals(k)) {
                keyIndex = i;
                break;
            }
        }

        // For a minor key only the spinner moves to position 1 and applyScale is not called here;
        // any other key gets the major scale, scaleNames[0], applied directly. modeIndex is not
        // changed in either case.
        if (key.contains("min")) {

            spinner.setSelection(1);
        } else {
            applyScale(AppDatabase.englishNoteNames[keyIndex],ToastHelper.scaleNames[0]);
        }
        spinner.setOnItemSelectedListener(new KeySpinnerSelectionListener(this));
        spinner.setSpinnerEventsListener((CustomSpinner.SpinnerEventsListener) this);

        helpIcon = (ImageView) findViewById(R.id.iv_help);
        helpIcon.setOnClickListener(new SyncModeHelpClickListener(this));
        syncSwitch = (SwitchCompat) findViewById(R.id.switch_sync);
        syncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                                  @Override
                                                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                                      syncEnabled = isChecked;
                                                      resetHideTimer();
                                                      // Sync on hands the display back to the chord via
                                                      // onChordIndexChanged(pitchShift); sync off shows
                                                      // the fixed scale for the current keyIndex and
                                                      // modeIndex.
                                                      if (syncEnabled) {
                                                          onChordIndexChanged(pitchShift);
                                                      } else {
                                                          applyScale(AppDatabase.englishNoteNames[keyIndex],ToastHelper.scaleNames[modeIndex]);
                                                      }

                                                  }
                                              }
        );

        keyText = (TextView) findViewById(R.id.tv_key);
        // key is reassigned to a display string: the key derived from the chord, localized to
        // BacktrackitApp.noteLanguage.
        key = AppDatabase.localizeNote(ChordUtils.getKeyFromChord(key), BacktrackitApp.noteLanguage);
        keyText.setText(key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PlayerMessage e) {
        Log.d("PianoSyncedActivity", "onMessageEvent =" + e);

        // switch to the selected playlist track
        if (e.type == 88) {
            // Type 88 asks to switch to the playlist track at e.index, which must be a valid index
            // and hold a BackingTrack. switchTrack runs only when a track is loaded and differs
            // from it, so picking the current track does nothing.
            BackingTrack bt = (BackingTrack) PlaylistManager.getInstance(this).songs.get(e.index);
            if (backingTrack != null && !backingTrack.equals(bt)) {

                switchTrack(e.index);
            }
        } else {
            super.onMessageEvent(e);
        }

    }

    /**
     * root is an English note name from englishNoteNames and scaleName an entry of scaleNames.
     */
    public abstract void applyScale(String root, String scaleName) ;

    @Override
    public int getRecyclerPadding() {
        // A third of the screen width; e.g. 1080 px gives 360.
        return BacktrackitApp.get().getScreenWidth() / 3;
    }

    @Override
    public int getRecyclerHeight() {

        return ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    public void showGuidelines() {

        // Built once on the first call and then reused, so its texts reflect which devices were
        // connected at that first call.
        if (helpDialog == null) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.sync_mode_help_dialog, null);
            dialogBuilder.setView(dialogView);

            TextView title = dialogView.findViewById(R.id.tv_dialog_title);
            title.setText("Guidelines");

            // The blue-note line appears when either device is connected; the orange key-note line
            // only when AlroTro is.
            if (FretZealotManager.getInstance(this).isConnected() || AlroTroManager.getInstance(this).isConnected()) {
                TextView tv = dialogView.findViewById(R.id.tv_1);
                View v1 = dialogView.findViewById(R.id.view_1);
                tv.setText("- Scale notes that are part of the current chord are colored blue");
                v1.setBackground(getDrawable(R.drawable.note_blue_rounded_textview));

            }

            if (AlroTroManager.getInstance(this).isConnected()) {
                TextView tv = dialogView.findViewById(R.id.tv_3);
                View v3 = dialogView.findViewById(R.id.view_3);
                tv.setText("- The key note is colored orange when it is not the root note of the current chord");
                v3.setBackground(getDrawable(R.drawable.rounded_orange_textview));

            }

            Button ok = dialogView.findViewById(R.id.bt_ok);
            ok.setText(getString(R.string.ok));
            ok.setOnClickListener(new DismissDialogClickListener(this));

            Button cancel = dialogView.findViewById(R.id.bt_cancel);
            cancel.setVisibility(View.GONE);

            helpDialog = dialogBuilder.create();
            helpDialog.setCancelable(true);
        }

        // isShowing avoids a second show(), and any exception from show() is swallowed.
        try {
            if (helpDialog != null && !helpDialog.isShowing()) {
                helpDialog.show();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getChordItemWidth() {

        return (int) getResources().getDimension(R.dimen.chords_text_default_size);
    }

    @Override
    public void switchTrack(int newSongIndex) {
        super.switchTrack(newSongIndex);
        // As in onCreate, a null key falls back to "Amaj". The key, read after the base switch has
        // updated it, must be at least three characters long.
        String key = this.key != null ? this.key : "Amaj";
        keyText.setText(ChordUtils.getKeyFromChord(key));
        String k = key.substring(0, key.length() - 3);

        for (int i = 0; i < AppDatabase.englishNoteNames.length; i++) {
            if (AppDatabase.englishNoteNames[i].equals(k)) {
                keyIndex = i;
                break;
            }
        }
        String scale = null;
        String scale_name = null;
        // These branches keep modeIndex and the spinner matched to the new key. If the quality
        // already matches, only applyScale runs at the end; if it changed, modeIndex and the
        // spinner are updated and applyScale runs before returning. A key with neither "min" nor
        // "maj" applies nothing. E.g. "Amaj" with modeIndex 0 switching to "Emin" takes the third
        // branch: keyIndex for "E", modeIndex 1, spinner position 1.
        if (key.contains("min") && modeIndex == 1) {
            // We are on minor key, keeping minor scale
            scale = AppDatabase.englishNoteNames[keyIndex];
            scale_name = ToastHelper.scaleNames[1];
            modeIndex = 1;
        } else if (key.contains("maj") && modeIndex == 0) {
            // We are on major key, keeping major scale
            scale = AppDatabase.englishNoteNames[keyIndex];
            scale_name = ToastHelper.scaleNames[0];
            modeIndex = 0;
        } else if (key.contains("min") && modeIndex != 1) {
            // new minor key for major scale
            scale = AppDatabase.englishNoteNames[keyIndex];
            scale_name = ToastHelper.scaleNames[1];
            modeIndex = 1;
            applyScale(scale, scale_name);
            spinner.setSelection(1);
            return;
        } else if (key.contains("maj") && modeIndex != 0) {
            // new major key for minor scale
            scale = AppDatabase.englishNoteNames[keyIndex];
            scale_name = ToastHelper.scaleNames[0];
            modeIndex = 0;
            applyScale(scale, scale_name);
            spinner.setSelection(0);
            return;
        } else {
            return;
        }

        applyScale(scale, scale_name);
    }

}
