/*
 * Builds the settings screen. It attaches links, switches and a note-naming spinner to listeners,
 * restores their state from PrefsStore, and shapes the premium section from PurchaseManager.tier.
 * Connecting a Fret Zealot or AlroTro device goes through ensurePermissions, then checkAndConnect,
 * then a picker dialog; location and Bluetooth prompts return through onActivityResult and
 * re-enter checkAndConnect. The picker calls onFretZealotSelected or onAlroTroSelected, and later
 * connection changes arrive as EventBus events that relabel the status views. The activity is
 * registered on the default EventBus only between onStart and onStop, so events posted outside
 * that window are not delivered here.
 */
package com.zallatix.backtrackit.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotEvent;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.fretzealot.OnFretZealotSelectedListener;
import com.zallatix.backtrackit.fretzealot.SelectFretZealotDialog;
import com.zallatix.backtrackit.alrotro.OnAlroTroSelectedListener;
import com.zallatix.backtrackit.alrotro.SelectAlroTroDialog;
import com.zallatix.backtrackit.alrotro.AlroTroEvent;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.music.items.PremiumTier;
import app.parser.table.DisplayUtils;
import app.parser.table.SavedDirectoriesDialog;
import app.intent.IntentUtils;
import app.intent.PlaceholderHolder;
import app.billing.NoteLanguage;
import app.billing.PrefsStore;
import app.billing.PurchaseManager;
import app.billing.ToastHelper;
import app.listeners.AutoPauseToggleListener;
import app.listeners.EmailFeedbackClickListener;
import app.listeners.FacebookClickListener;
import app.listeners.FolderPickerClickListener;
import app.listeners.FretZealotConnectClickListener;
import app.listeners.FretZealotLinkListener;
import app.listeners.InstagramClickListener;
import app.listeners.LeftHandedCheckListener;
import app.listeners.LicensesOpener;
import app.listeners.NotationSpinnerListener;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.PurchaseClickListener;
import app.listeners.RateAppClickListener;
import app.listeners.SettingsDialogClickListener;
import app.listeners.SettingsDismissListener2;
import app.listeners.SettingsPurchaseClickListener;
import app.listeners.SettingsReloadTask;
import app.listeners.ShareAppClickListener;
import app.listeners.StoragePermissionListener;
import app.listeners.TermsLinkListener;
import app.listeners.AlroTroConsentClickListener;
import app.listeners.AlroTroLinkListener;
import app.listeners.AlroTroToggleListener;
import app.listeners.WebsiteClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings activity. Shows information and options.
 */
public class SettingsActivity extends AppCompatActivity implements OnFretZealotSelectedListener, OnAlroTroSelectedListener {

    public static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    public SavedDirectoriesDialog savedDirectoriesDialog;

    /**
     * Intent passed with the result
     */
    public Intent resultIntent = new Intent();

    /**
     * Current selected directory path
     */
    public String directoryPath = "";


    /**
     * Both dialog fields are kept so that showFretZealotDialog and showAlroTroDialog can refuse to
     * open a second picker while one is still showing.
     */
    public SelectFretZealotDialog fretZealotDialog;
    public SelectAlroTroDialog alroTroDialog;

    /**
     * Fret zealot connection status textview
     */
    public TextView fretZealotStatusView;

    /**
     * Visual Note connection status textview
     */
    public TextView alroTroStatusView;

    /**
     * Set to true whenever FretZealotManager.onResume is called from this activity, so onDestroy
     * can pair it with onPause.
     */
    public boolean fretZealotConnected = false;

    /**
     * Chooses which picker opens once the checks pass. ensurePermissions sets it, and it persists
     * across the location and Bluetooth round trips through onActivityResult.
     */
    public boolean useAlroTro = false;

    /**
     * The handler is already on the main thread, so runOnUiThread runs SettingsReloadTask
     * immediately instead of posting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(PlaceholderHolder event) {
        runOnUiThread(new SettingsReloadTask(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 888 && resultCode == 678) {
            // Reloads premium features section:
            runOnUiThread(new SettingsReloadTask(this));
        } else if (requestCode == 889) {
            // returned from the Bluetooth enable request
            if (resultCode == RESULT_OK) {
                // If the user declines to turn Bluetooth on, the connect flow simply stops here.
                checkAndConnect();
            }
        } else if (requestCode == 890) {
            // returned from the location settings
            if (isLocationEnabled()) {
                // The result code is not checked for this request; the GPS provider state is read
                // again instead, and nothing happens if it is still off.
                checkAndConnect();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        DisplayUtils.setStatusBarColor(this, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // set the action bar title
        getSupportActionBar().setTitle("Settings");

        TextView directoriesTitle;

        // email button
        directoriesTitle = findViewById(R.id.tv_email);
        // ORs the underline flag into the existing paint flags, so the other text rendering flags
        // are kept.
        directoriesTitle.setPaintFlags(directoriesTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        directoriesTitle.setOnClickListener(new EmailFeedbackClickListener(this));

        // fret zealot UI
        TextView fzLink = findViewById(R.id.tv_fret_zealot_website);
        fzLink.setPaintFlags(directoriesTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fzLink.setOnClickListener(new FretZealotLinkListener(this));

        TextView vnLink = findViewById(R.id.tv_visual_note_website);
        vnLink.setPaintFlags(directoriesTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        vnLink.setOnClickListener(new AlroTroLinkListener(this));

        fretZealotStatusView = findViewById(R.id.tv_connect_fretzealot);
        alroTroStatusView = findViewById(R.id.tv_connect_visual_note);

        // license button
        findViewById(R.id.ll_license).setOnClickListener(new LicensesOpener(SettingsActivity.this));

        // policy button
        findViewById(R.id.ll_policy).setOnClickListener(new PrivacyPolicyClickListener(SettingsActivity.this));

        // share app button
        findViewById(R.id.ll_share).setOnClickListener(new ShareAppClickListener(SettingsActivity.this));

        // rate button
        findViewById(R.id.ll_rate).setOnClickListener(new RateAppClickListener(SettingsActivity.this));

        // directories changing button
        findViewById(R.id.ll_directories).setOnClickListener(new FolderPickerClickListener(SettingsActivity.this));

        findViewById(R.id.ll_website).setOnClickListener(new WebsiteClickListener(SettingsActivity.this));
        findViewById(R.id.ll_facebook).setOnClickListener(new FacebookClickListener(SettingsActivity.this));
        findViewById(R.id.ll_instagram).setOnClickListener(new InstagramClickListener(SettingsActivity.this));
        findViewById(R.id.ll_terms_conditions).setOnClickListener(new TermsLinkListener(SettingsActivity.this));

        // set current version
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("11.3.8 - 1482");
        } catch (Exception e) {
            ((TextView) findViewById(R.id.tv_version)).setText("1.0");
        }

        try {
            // make the back button appear in the action bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // show current directory
        directoryPath = PrefsStore.getInstance(this).getDirectory();

        // Set up front, so the caller receives RESULT_OK with resultIntent however the screen is
        // left.
        setResult(RESULT_OK, resultIntent);

        // autopause toggle
        final SwitchCompat autoPauseSwitch = findViewById(R.id.switch_autopause);
        // The switch reads the "autopause" preference, which defaults to off.
        // AutoPauseToggleListener handles later changes.
        autoPauseSwitch.setChecked(PrefsStore.getInstance(this).prefs.getBoolean("autopause", false));
        autoPauseSwitch.setOnCheckedChangeListener(new AutoPauseToggleListener(this));

        // update directories visibility, if needed
        updateDirectoriesVisibility();

        // Computes premium-section visibility:
        updatePremiumSection();

        // Computes ads-section visibility:
        if (!BacktrackitApp.get().isPaidUser()) {
            // The consent entry is considered only for unpaid users. It becomes visible only when
            // the consent information reports that privacy options are REQUIRED; otherwise it
            // keeps its layout visibility and has no click listener.
            final View adsConsentTV = findViewById(R.id.tv_ads_consent);
            final boolean feedbackLoopVisible = UserMessagingPlatform.getConsentInformation(this)
                    .getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            if (feedbackLoopVisible) {
                adsConsentTV.setVisibility(View.VISIBLE);
                adsConsentTV.setOnClickListener(new AlroTroConsentClickListener(SettingsActivity.this));
            }
        }

        // Left-handed switch:
        final SwitchCompat leftHandedSwitch = findViewById(R.id.switch_lefthanded);
        leftHandedSwitch.setChecked(PrefsStore.getInstance(this).isLeftHanded());
        leftHandedSwitch.setOnCheckedChangeListener(new LeftHandedCheckListener(this));

        // Spinner representing the different musical convention to use within the application:
        final NoteLanguage[] notationLanguages = NoteLanguage.values();
        // Only the first three NoteLanguage constants get labels, so spinner position i
        // corresponds to notationLanguages[i], the same array NotationSpinnerListener receives.
        // French gives "Do Ré Mi...", Russian gives "До Ре Ми...", and any other constant gives "C
        // D E...". This needs at least three constants, or the loop throws.
        final String[] spinnerItems = new String[3];
        for (int i = 0; i < 3; i++) {
            NoteLanguage notationNamingCategory = notationLanguages[i];
            if (notationNamingCategory == NoteLanguage.French) {
                spinnerItems[i] = ("Do Ré Mi...");
            } else if (notationNamingCategory == NoteLanguage.Russian) {
                spinnerItems[i] = ("До Ре Ми...");
            } else {
                spinnerItems[i] = ("C D E...");
            }
        }

        final AppCompatSpinner noteNamingSpinner = findViewById(R.id.note_naming_spinner);
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_note_naming_item,
                spinnerItems);
        noteNamingSpinner.setAdapter(spinnerArrayAdapter);
        noteNamingSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The stored "noteNamingConvention" int defaults to 0 and is used directly as the spinner
        // position, so it must stay within 0 to 2. Passing false selects without animation.
        noteNamingSpinner.setSelection(PrefsStore.getInstance(this).prefs.getInt("noteNamingConvention", 0), false);
        noteNamingSpinner.setOnItemSelectedListener(new NotationSpinnerListener(this, notationLanguages));

        // When the manager is not initialized, the whole Fret Zealot container is hidden. When a
        // device is already connected, onResume is called and the flag is set so that onDestroy
        // later calls onPause.
        if (FretZealotManager.getInstance(this).isInitialized()) {
            final boolean connected = FretZealotManager.getInstance(this).isConnected();
            if (connected) {
                FretZealotManager.getInstance(this).onResume();
                fretZealotConnected = true;
            }
            // The label states the action a tap will take. FretZealotEvent messages flip it as the
            // connection changes.
            fretZealotStatusView.setText(connected ? "Disconnect" : "Connect");
            fretZealotStatusView.setOnClickListener(new FretZealotConnectClickListener(this));
        } else {
            findViewById(R.id.container_fretzealot).setVisibility(View.GONE);
        }

        // This mirrors the Fret Zealot setup, but no resume or pause calls are paired with it.
        if (AlroTroManager.getInstance(this).isInitialized()) {
            final boolean connected = AlroTroManager.getInstance(this).isConnected();
            alroTroStatusView.setText(connected ? "Disconnect" : "Connect");
            alroTroStatusView.setOnClickListener(new AlroTroToggleListener(this));
        } else {
            findViewById(R.id.container_alroTro).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFretZealotSelected(final BluetoothDevice device) {
        // onResume is called and the flag is set before the service starts, so onDestroy calls
        // onPause even if the connection never completes. The device address is what startService
        // receives.
        ToastHelper.postMessage(this, "Connecting...", Toast.LENGTH_SHORT);

        FretZealotManager.getInstance(this).onResume();
        fretZealotConnected = true;
        FretZealotManager.getInstance(this).startService(device.getAddress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FretZealotEvent event) {
        // Event codes other than connected and disconnected are ignored.
        switch (event.event) {
            case FretZealotEvent.FRET_ZEALOT_CONNECTED:
                ToastHelper.postMessage(this, "Device connected", Toast.LENGTH_SHORT);
                fretZealotStatusView.setText("Disconnect");
                break;
            case FretZealotEvent.FRET_ZEALOT_DISCONNECTED:
                fretZealotStatusView.setText("Connect");
                ToastHelper.postMessage(this, "Device disconnected", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onAlroTroSelected(final String address) {
        ToastHelper.postMessage(this, "Connecting...", Toast.LENGTH_SHORT);
        // Only the address is passed on. The outcome arrives later as an AlroTroEvent on the main
        // thread.
        AlroTroManager.getInstance(this).connect(address);
    }

    /**
     * Location is checked before Bluetooth. Each prompt comes back through onActivityResult and
     * calls this again, so the chain repeats until both are on or the user declines. Only then
     * does the picker for useAlroTro open.
     */
    public final void checkAndConnect() {
        if (!isLocationEnabled()) {
            // The request code 890 is the one onActivityResult checks for the return from location
            // settings.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 890);
        } else if (!isBluetoothEnabled()) {
            // The request code 889 is the one onActivityResult checks for the Bluetooth enable
            // result.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 889);
        } else {
            if (useAlroTro) {
                showAlroTroDialog();
            } else {
                showFretZealotDialog();
            }
        }
    }

    /**
     * The picker opens directly only when both location permissions are granted, the GPS provider
     * is on and Bluetooth is enabled. Otherwise a dialog is shown, with OK handled by
     * StoragePermissionListener and No only dismissing it. For example, with coarse granted but
     * fine denied, the "Enable Location & Bluetooth" wording is used, yet the dialog still appears
     * because both grants are required.
     */
    public final void ensurePermissions(final boolean useAlroTroIn) {
        useAlroTro = useAlroTroIn;
        final boolean hasCoarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean hasFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final String title;
        final String message;

        // The "Permissions Needed" text is chosen only when neither location permission is held.
        if (!hasCoarseLocation && !hasFineLocation) {
            title = "Permissions Needed";
            message = "In order to connect to your device, you need to grant the Location permission. You will then be asked to turn on both your phone's Location and Bluetooth.";
        } else {
            title = "Enable Location & Bluetooth";
            message = "In order to connect to your device, you need to enable both your phone's Location and Bluetooth";
        }

        if (hasCoarseLocation && hasFineLocation && isLocationEnabled() && isBluetoothEnabled()) {
            if (useAlroTro) {
                showAlroTroDialog();
            } else {
                showFretZealotDialog();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title);
            // dialog message
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new StoragePermissionListener(SettingsActivity.this))
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
    }

    /**
     * When no activity can handle ACTION_VIEW for the URL, a toast showing the URL is posted
     * instead of starting anything.
     */
    public final void openUrl(String url) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));

        if (IntentUtils.isIntentResolvable(this, browserIntent)) {
            startActivity(browserIntent);
        } else {
            ToastHelper.postMessage(this, "Open " + url, Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AlroTroEvent event) {
        // Only connected and disconnected change the label; only connected also posts a toast.
        // Other event codes are ignored.
        switch (event.event) {
            case AlroTroEvent.VISUAL_NOTE_CONNECTED:
                alroTroStatusView.setText("Disconnect");
                ToastHelper.postMessage(this, "Device connected", Toast.LENGTH_SHORT);
                break;
            case AlroTroEvent.VISUAL_NOTE_DISCONNECTED:
                alroTroStatusView.setText("Connect");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onResume calls in onCreate and onFretZealotSelected, which are the only
        // places here that set the flag.
        if (fretZealotConnected) {
            FretZealotManager.getInstance(this).onPause();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Both grant results must be present and granted before the flow continues to
            // checkAndConnect. An empty result array, which occurs when the request is
            // interrupted, or any denial stops it.
            case 891:
                // both permissions required
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkAndConnect();
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps register from running twice for this instance. onStop
        // reverses it with unregister under the same check, and the ThreadMode.MAIN handlers
        // above depend on this pairing.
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
     * Any exception, such as a missing Bluetooth service making getAdapter fail, yields false. A
     * device with no adapter also yields false.
     */
    public final boolean isBluetoothEnabled() {
        try {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            final BluetoothAdapter adapter = bluetoothManager.getAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isLocationEnabled() {
        try {
            final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a phone with only network location on counts as
            // disabled. Any exception yields false.
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Show the directories view if there is a saved directory
     */
    public final void updateDirectoriesVisibility() {
        // Only ever shows the directory entry and its separator. A null or empty saved directory
        // leaves both as the layout defines them.
        final String directory = PrefsStore.getInstance(this).getDirectory();
        if (directory != null && !directory.isEmpty()) {
            // there is a saved directory, show button
            final View v = findViewById(R.id.ll_view_directories);
            v.setVisibility(View.VISIBLE);

            findViewById(R.id.directories_line_separator).setVisibility(View.VISIBLE);
            v.setOnClickListener(new SettingsDialogClickListener(SettingsActivity.this));
        }
    }

    public final void updatePremiumSection() {
        final View llPremium = findViewById(R.id.ll_premium);
        final TextView tvUnlock = findViewById(R.id.tv_unlock);
        final TextView tvLearnMore = findViewById(R.id.tv_learn_more);

        final PremiumTier tier = PurchaseManager.tier;
        final String learndMoreText;

        // PREMIUM_PLUS disables the row and removes its listener. PREMIUM keeps it clickable,
        // leading to the upgrade path. Any other tier attaches PurchaseClickListener and returns
        // early, so tvUnlock and tvLearnMore keep their current text.
        if (tier == PremiumTier.PREMIUM_PLUS) {
            llPremium.setEnabled(false);
            llPremium.setOnClickListener(null);
            tvUnlock.setText("Premium Plus Granted");
            learndMoreText = "Ability to export backing tracks for personal use.";
        } else if (tier == PremiumTier.PREMIUM) {
            llPremium.setEnabled(true);
            llPremium.setOnClickListener(new SettingsPurchaseClickListener(SettingsActivity.this));
            tvUnlock.setText("Premium Granted");
            learndMoreText = "You can upgrade to Premium Plus to export backing tracks files.";
        } else {
            llPremium.setEnabled(true);
            llPremium.setOnClickListener(new PurchaseClickListener(SettingsActivity.this));
            return;
        }

        // Updates description text:
        tvLearnMore.setText(learndMoreText);
    }

    /**
     * Display the dialog to select a Fret Zealot device
     */
    public void showFretZealotDialog() {
        // A dialog that is still showing is reused. Once dismissed, the next call replaces it with
        // a new one.
        if (fretZealotDialog != null && fretZealotDialog.isShowing())
            return;

        fretZealotDialog = new SelectFretZealotDialog(this, this);
        fretZealotDialog.show();
        fretZealotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Display the dialog to select a Visual Note device
     */
    public void showAlroTroDialog() {
        if (alroTroDialog != null && alroTroDialog.isShowing())
            return;

        alroTroDialog = new SelectAlroTroDialog(this, this);
        alroTroDialog.show();
        // The shared SettingsDismissListener2 instance handles dismissal, unlike the Fret Zealot
        // picker, whose dismiss listener does nothing.
        alroTroDialog.setOnDismissListener(SettingsDismissListener2.INSTANCE);
    }

}
