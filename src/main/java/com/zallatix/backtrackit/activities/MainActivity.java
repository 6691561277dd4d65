package com.zallatix.backtrackit.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

import app.ads.AudienceNetworkInitListener;
import app.billing.PrefsStore;
import app.home.HomeFragment;
import app.home.MusicToolsFragment;
import app.ui.PlayerPagerAdapter;
import app.intent.PlaceholderHolder;
import app.listeners.AdsInitListener;
import app.listeners.BacktrackitBaseActivity;
import app.listeners.ConsentFailureListener;
import app.listeners.ConsentUpdateListener;
import app.listeners.MainDialogActionListener;
import app.listeners.MainNavigationListener;
import app.listeners.MainPagerChangeListener;
import app.listeners.OverlayPermissionListener;
import app.listeners.RockGenreAction;

import java.util.concurrent.atomic.AtomicBoolean;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: a ViewPager with the three tabs (Home, Music tools, Library) kept in step with the
 * bottom navigation, the consent flow before the ads start, the purchase page two weeks after the
 * first launch, and the results and permission answers of the screens that the tabs open.
 */
public class MainActivity extends BacktrackitBaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public ConsentInformation consentInformation;

    public BottomNavigationView bottomNav;

    public MenuItem menuItem;
    public ViewPager viewPager;
    public PlayerPagerAdapter pagerAdapter;
    public AlertDialog permissionDialog;
    public AlertDialog overlayDialog;
    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the activity,
     * which is the main thread.
     */
    public Handler handler = new Handler();

    public final AtomicBoolean adsStarted = new AtomicBoolean(false);

    static {
        EntryPoint.stub(20);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes in first, so the base finds the mini player views.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), 3);
        // The three tabs stay alive, so switching keeps their scroll state.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPagerChangeListener(this));
        bottomNav.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        selectTab(DEFAULT_INDEX);

        // The purchase page is offered two weeks after this first launch (AdConsentInfoListener).
        PrefsStore prefs = PrefsStore.getInstance(this);
        if (prefs.prefs.getLong("firstLaunchTimestamp", -1L) == -1L) {
            prefs.prefs.edit().putLong("firstLaunchTimestamp", System.currentTimeMillis()).apply();
        }
        requestConsent();
        handleNotificationIntent(getIntent());
    }

    /**
     * The consent flow: updates the consent information, shows the form when one is required, and
     * then starts the ads (ConsentUpdateListener, AdConsentInfoListener). Consent given in an
     * earlier session lets the ads start at once.
     */
    public final void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentUpdateListener(this),
                ConsentFailureListener.INSTANCE);
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    /**
     * EventBus only finds public subscriber methods. With ThreadMode.MAIN, this handler runs on
     * the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(PlaceholderHolder event) {
        refreshTabs();
    }

    /**
     * The permission dialog: a permission the tabs need was refused for good, so only the app's
     * settings can grant it (MainDialogActionListener, request 122).
     */
    public final void showPermissionSettingsDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText("Permission needed");
        ((TextView) dialogView.findViewById(R.id.tv_dialog_message)).setText(
                "Backtrackit needs access to your music files. You can allow it in the app settings.");
        Button okButton = (Button) dialogView.findViewById(R.id.bt_ok);
        okButton.setText("Settings");
        okButton.setOnClickListener(new MainDialogActionListener(this));
        Button cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * The overlay dialog: the floating scale draws over other apps, which needs the overlay
     * permission (OverlayPermissionListener, request 318).
     */
    public final void showOverlayPermissionDialog() {
        if (overlayDialog != null && overlayDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText("Display over other apps");
        ((TextView) dialogView.findViewById(R.id.tv_dialog_message)).setText(
                "The floating scale stays on top of other apps. Please allow Backtrackit to display over other apps.");
        Button okButton = (Button) dialogView.findViewById(R.id.bt_ok);
        okButton.setText("Allow");
        okButton.setOnClickListener(new OverlayPermissionListener(this));
        Button cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayDialog.dismiss();
            }
        });
        overlayDialog = builder.create();
        overlayDialog.show();
    }

    /**
     * After a purchase the tabs show the premium state: the home page is loaded again and the
     * Music tools header updated. Tabs not created yet read the state when they are.
     */
    public final void refreshTabs() {
        Fragment home = pagerAdapter.getExistingFragment(0);
        if (home instanceof HomeFragment && ((HomeFragment) home).presenter != null) {
            ((HomeFragment) home).presenter.loadHomePage(true);
        }
        Fragment tools = pagerAdapter.getExistingFragment(1);
        if (tools instanceof MusicToolsFragment) {
            ((MusicToolsFragment) tools).updatePremiumUi();
        }
    }

    /**
     * Shows the tab at index (0 Home, 1 Music tools, 2 Library); the pager listener checks its
     * item in the bottom navigation.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        bottomNav.getMenu().getItem(index).setChecked(true);
        menuItem = bottomNav.getMenu().getItem(index);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    /**
     * The notifications of the services only bring this screen to the front. A push notification
     * may name a genre in its data ("genre"); the Rock genre opens its page.
     */
    public final void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String genre = intent.getStringExtra("genre");
        if ("rock".equalsIgnoreCase(genre)) {
            handler.post(new RockGenreAction(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (overlayDialog != null && overlayDialog.isShowing()) {
            overlayDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The song sheet, as the base's showSongDialog.
     */
    public void showSongSheet(SongFile song, Playlist playlist, boolean showShuffle,
                          boolean showEdit, boolean showAddPlaylist,
                          boolean showDelete, boolean showAddLibrary) {
        showSongDialog(song, playlist, showShuffle, showEdit, showAddPlaylist, showDelete, showAddLibrary);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 678: a purchase was made in the screen that closed.
        if (resultCode == 678) {
            refreshTabs();
            return;
        }
        // 679: the ear training closed to show the premium offer.
        if (resultCode == 679) {
            openPurchase("Ear Training");
            return;
        }
        // 1788: "Explore" in the favourite backing tracks leads to the Home tab.
        if (resultCode == 1788) {
            selectTab(0);
            return;
        }
        switch (requestCode) {
            case 110:
                // The scale screen's floating button: the floating scale opens with the chosen
                // key and scale, once it may draw over other apps.
                if (resultCode == RESULT_OK) {
                    if (!Settings.canDrawOverlays(this)) {
                        showOverlayPermissionDialog();
                        break;
                    }
                    Intent bubble = new Intent(this, FloatingFaceBubbleService.class);
                    if (data != null) {
                        bubble.putExtra("key", data.getIntExtra("keyindex", 0));
                        bubble.putExtra("scale", data.getIntExtra("scaleindex", 0));
                    }
                    ContextCompat.startForegroundService(this, bubble);
                }
                break;
            case 120:
                // Settings: a changed note naming shows on the home page.
                if (data != null && data.getBooleanExtra("refreshhomepage", false)) {
                    refreshTabs();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            // Refused with "don't ask again": only the app settings can grant it now.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                showPermissionSettingsDialog();
            }
            return;
        }
        // Granted: open the screen that asked for it, with the request code the tabs use.
        switch (requestCode) {
            case 123:
                startActivityForResult(new Intent(this, SongsListActivity.class), 2354);
                break;
            case 124:
                startActivityForResult(new Intent(this, ArtistsActivity.class), 2345);
                break;
            case 125:
                startActivityForResult(new Intent(this, AlbumsActivity.class), 2346);
                break;
            case 126:
                SplitTrackActivity.start(this);
                break;
            case 127:
                startActivity(new Intent(this, SplitTracksListActivity.class));
                break;
        }
    }

    /**
     * Asks for read access to the music files (and write access before Android 11); the answer
     * comes to onRequestPermissionsResult under requestCode.
     */
    public void requestMediaPermission(int requestCode) {
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                ? new String[]{read, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{read};
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** The track splitter needs the same access as the library. */
    public void requestStoragePermission(int requestCode) {
        requestMediaPermission(requestCode);
    }

    public void requestOverlayPermission() {
        showOverlayPermissionDialog();
    }

    /**
     * Starts the ads SDKs (Mobile Ads, Audience Network) once, after consent allows ads (requestConsent or AdConsentInfoListener,
     * whichever comes first; the flag keeps it to one call).
     */
    public void initializeAds() {
        if (adsStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        AudienceNetworkAds.buildInitSettings(this)
                .withInitListener(new AudienceNetworkInitListener())
                .initialize();
    }
}
