/*
 * Base screen that shows a scale for the current backing track's key, with the scale type picked
 * in a spinner. The key is taken from mKey, with a fallback of "Amaj"; its last three characters
 * are stripped to find the key's index in Notes.keys. The maj or min suffix decides between
 * spinner item 0 and item 1. A sync switch chooses between following the current chord through
 * updateNotesTextViews and showing the fixed scale through setScaleView, which subclasses
 * implement. Song-changed player events re-derive the key, scale index and spinner selection
 * through onSongChanged.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.service.PlayerEvent;
import com.zallatix.backtrackit.service.QueueManager;
import com.zallatix.backtrackit.ui.CustomSpinner;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ScaleSyncedActivity extends NotesSyncedActivity implements CustomSpinner.OnSpinnerEventsListener {

    private static final String TAG = "PianoSyncedActivity";
    /**
     * Index into Notes.keys for the current key; it is left unchanged when the stripped key is not
     * found there.
     */
    protected int mKeyIndex = 0;
    /**
     * Index into Utils.scale_items; this code treats 0 as the major choice and 1 as the minor
     * choice.
     */
    protected int mScaleIndex = 0;
    protected boolean mSync = true;
    protected CustomSpinner mSpinnerScale;
    protected LayoutInflater mLayoutInflator;
    private ImageView mHelpImageView;
    private AlertDialog mHelpDialog;
    private SwitchCompat mSyncSwitch;
    private TextView mKeyTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The content view, mParent and mLayoutInflator are set before super.onCreate, so they are
        // already in place when the superclass's onCreate runs. setSpinners runs afterwards and
        // reads mKey as it stands then.
        setContentView(R.layout.activity_sync_scale);
        mParent = (LinearLayout) findViewById(R.id.root_view);
        mLayoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        super.onCreate(savedInstanceState);
        setSpinners();

        mHelpImageView = (ImageView) findViewById(R.id.iv_help);
        mHelpImageView.setOnClickListener(v -> {
            AmplitudeLogger.logEvent(ScaleSyncedActivity.this, "User clicked help button for Sync Mode");
            showHelpDialog();
        });

        mSyncSwitch = (SwitchCompat) findViewById(R.id.switch_sync);
        mSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With sync on, the notes view follows the chord at mCurrentIndex; with it off, it
                // shows the fixed scale for the chosen key and scale type.
                mSync = b;
                delayHiddingPlayer();
                if (mSync) {
                    updateNotesTextViews(mCurrentIndex);
                } else {
                    setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[mScaleIndex]);
                }
            }
        });

        mKeyTextView = (TextView) findViewById(R.id.tv_key);
        // As in setSpinners, a null key falls back to "Amaj".
        String newKeyFormat = ChordUtils.getKeyFromChord(mKey != null ? mKey : "Amaj");
        String translatedKey = Notes.translateNote(newKeyFormat, BacktrackitApp.sNotesNamingConvention);
        mKeyTextView.setText(translatedKey);
    }

    @Override
    public int getChordTextSize() {
        return ((int) getResources().getDimension(R.dimen.chords_text_default_size));
    }

    @Override
    public int getRecyclerViewPadding() {
        // The padding is a third of the screen height, for example 640 on a screen 1920 pixels
        // tall.
        return BacktrackitApp.get().getScreenHeight()/3;
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {
        // Keeps the inherited mIsSpinnerOpened flag in step with the scale spinner's dropdown.
        mIsSpinnerOpened = true;
    }

    @Override
    public void onSpinnerClosed(Spinner spinner) {
        mIsSpinnerOpened = false;
    }

    private void setSpinners() {
        CustomSpinner spinnerType = (CustomSpinner) findViewById(R.id.spinner1);
        mSpinnerScale = spinnerType;

        ArrayAdapter<String> spinnerArrayAdapterType = new ArrayAdapter<String>(this, R.layout.spinner_sync_item,
                Utils.scale_items);
        spinnerType.setAdapter(spinnerArrayAdapterType);
        spinnerType.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // The second argument, false, selects item 0 without animating.
        spinnerType.setSelection(0, false);
        String keyStr = mKey != null ? mKey : "Amaj";
        // The last three characters, the maj or min suffix, are removed: "Amaj" becomes "A", and
        // "C#min" becomes "C#".
        keyStr = keyStr.substring(0, keyStr.length() - 3);

        for (int i = 0; i < Notes.keys.length; i++) {
            if (Notes.keys[i].equals(keyStr)) {
                mKeyIndex = i;
                break;
            }
        }
        // For a major or missing key, the major scale is drawn directly. For a minor key, only the
        // spinner moves to item 1; the listener below then sets mScaleIndex to 1 and draws the
        // view when the spinner reports that selection.
        if (mKey == null || !mKey.contains("min")) {
            setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[0]);
        } else {
            spinnerType.setSelection(1);
        }

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long selectedID) {
                mScaleIndex = i;
                setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });
        spinnerType.setSpinnerEventsListener(this);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEvent event) {
        Log.d(TAG, "onMessageEvent =" + event);

        // song changed event
        if (event.event == 88) {
            // The event index is looked up in the queue's song list and cast to BackingTrack. The
            // handler runs only when mBackingTrack is set and differs from that item, so events
            // for the same track are ignored.
            BackingTrack item = (BackingTrack) QueueManager.getInstance(this).getSongs().get(event.index);
            if (mBackingTrack != null && !mBackingTrack.equals(item)) {
                onSongChanged(event.index);
            }
        } else {
            super.onMessageEvent(event);
        }
    }

    @Override
    protected void onSongChanged(int newIndex) {
        super.onSongChanged(newIndex);
        // As in setSpinners, a null key falls back to "Amaj". Keys are assumed to be at least
        // three characters long.
        String key = mKey != null ? mKey : "Amaj";
        mKeyTextView.setText(ChordUtils.getKeyFromChord(key));
        String keyStr = key.substring(0, key.length() - 3);
        for (int j = 0; j < Notes.keys.length; j++) {
            if (Notes.keys[j].equals(keyStr)) {
                mKeyIndex = j;
                break;
            }
        }

        // When the key type already matches the spinner, the view is only redrawn. When it
        // differs, mScaleIndex is changed and the spinner selection is moved too, so the spinner
        // shows the same scale type as the view. A key with neither maj nor min matches no branch
        // and leaves the view as it was.
        if (key.contains("min") && mScaleIndex == 1) {
            mScaleIndex = 1;
            setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[mScaleIndex]);
        } else if (key.contains("maj") && mScaleIndex == 0) {
            mScaleIndex = 0;
            setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[mScaleIndex]);
        } else if (key.contains("min") && mScaleIndex != 1) {
            mScaleIndex = 1;
            setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[mScaleIndex]);
            mSpinnerScale.setSelection(mScaleIndex);
        } else if (key.contains("maj") && mScaleIndex != 0) {
            mScaleIndex = 0;
            setScaleView(Notes.keys[mKeyIndex], Utils.scale_items[mScaleIndex]);
            mSpinnerScale.setSelection(mScaleIndex);
        }
    }

    protected abstract void setScaleView(String key, String scale);

    @Override
    public int getChordsRecyclerViewHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void showHelpDialog() {
        // The dialog is built once and then reused, so the connection checks below run only on the
        // first call; later changes in connection do not change its text.
        if (mHelpDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Get the layout inflater
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.sync_mode_help_dialog, null);
            builder.setView(view);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("Guidelines");
            // The first guideline turns to the blue-note wording when either manager reports a
            // connection; the third turns to the orange key-note wording only with the second
            // manager connected.
            if (FretZealotManager.getInstance(this).isConnected() || AlroTroManager.getInstance(this)
                    .isConnected()) {
                ((TextView) view.findViewById(R.id.tv_1)).setText(
                        "- Scale notes that are part of the current chord are colored blue");
                view.findViewById(R.id.view_1).setBackground(getDrawable(R.drawable.note_blue_rounded_textview));
            }
            if (AlroTroManager.getInstance(this).isConnected()) {
                ((TextView) view.findViewById(R.id.tv_3)).setText(
                        "- The key note is colored orange when it is not the root note of the current chord");
                view.findViewById(R.id.view_3).setBackground(getDrawable(R.drawable.rounded_orange_textview));
            }

            Button ok = view.findViewById(R.id.bt_ok);
            ok.setText(getString(R.string.ok));
            ok.setOnClickListener(v -> mHelpDialog.dismiss());

            Button cancel = view.findViewById(R.id.bt_cancel);
            // Only the OK button is shown; it dismisses the cached dialog, which can also be
            // cancelled by touching outside it or pressing back.
            cancel.setVisibility(View.GONE);

            mHelpDialog = builder.create();
            mHelpDialog.setCancelable(true);
        }

        try {
            // show is called only when the dialog is not already showing, so repeated help clicks
            // do not stack dialogs.
            if (mHelpDialog != null && !mHelpDialog.isShowing()) mHelpDialog.show();
        } catch (Exception e) {

        }
    }

}
