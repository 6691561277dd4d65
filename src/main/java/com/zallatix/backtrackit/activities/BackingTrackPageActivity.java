/*
 * Shows one backing track's page. It reads the track from the launching intent, lays out the
 * cover, title and key/tempo subtitle, and fills a RecyclerView with rows for live notes,
 * description, mode choice, the track's chords and export. Menu and row callbacks gate the four
 * synced chord and scale screens on access and on the file being on disk under getFilesDir().
 * Export is gated on the premium tier, the download and, below Android R, storage permission.
 * DownloadStatus events from EventBus and DownloadService.currentDownloadId together decide
 * whether the adapter shows its ad row and how the download, play and favorite menu items read.
 */
package com.zallatix.backtrackit.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.SongFile;

import app.music.items.ChordsRow;
import app.music.items.DescriptionItem;
import app.music.items.ExportItem;
import app.music.items.LiveNotesRow;
import app.music.items.OptionItem;
import app.music.items.PremiumTier;
import app.music.items.SectionHeader;
import app.parser.table.DisplayUtils;
import app.ui.holder.StringFilter;
import app.billing.PurchaseManager;
import app.billing.ToastHelper;
import app.listeners.BackingTrackDismissListener;
import app.listeners.BackingTrackFinishRunnable;
import app.listeners.BackingTrackVideoAdListener;
import app.listeners.BasePreviewActivity;
import app.listeners.ChordNameComparator;
import app.listeners.DownloadTrackTask;
import app.listeners.FavoriteObserver;
import app.listeners.PaletteRequestListener;
import app.listeners.TrackPageLoader;
import app.listeners.UnlockTrackAdClickListener;
import app.ui.TrackListAdapter;
import app.cache.PreviewItem;
import app.db.AppDatabase;
import app.db.UnfavoriteTrackTask;
import app.download.DownloadStatus;
import app.intent.PlaceholderHolder;
import app.ads.InterstitialAdLoader;
import app.analytics.Analytics;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.zallatix.backtrackit.ChordUtils;

/**
 * Implements InterstitialAdLoadListener so that this activity itself gets the ad loader's
 * callbacks, which only toggle adLoadingView.
 */
public class BackingTrackPageActivity extends BasePreviewActivity
        implements InterstitialAdLoader.InterstitialAdLoadListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set once in onCreate from the "backingtrack" extra; the activity finishes when it is
     * missing, so the other methods dereference it without a null check. Its isFavorite flag and
     * path are changed in place later.
     */
    public BackingTrack backingTrack;

    /**
     * These stay null until onCreateOptionsMenu inflates the menu, which is why updateMenuItems
     * checks them before use.
     */
    public MenuItem downloadMenuItem;
    public MenuItem playMenuItem;
    public MenuItem favoriteMenuItem;
    public MenuItem addToPlaylistMenuItem;

    public RecyclerView recyclerView;
    public TrackListAdapter trackAdapter;

    public ImageView backgroundView;
    public ImageView coverImage;

    public TextView titleText;
    public TextView subtitleText;

    public ProgressBar progressBar;
    public RelativeLayout rootLayout;

    public View adLoadingView;

    /**
     * The dialog fields are kept so that showDownloadDialog and onTrackAddRequested can refuse to
     * open a second copy while one is showing; permissionDialog is built once and reused.
     */
    public AlertDialog downloadDialog;
    public AlertDialog permissionDialog;
    public AlertDialog adDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // the inflated view hierarchy.
        setContentView(R.layout.activity_backing_track_page);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            backingTrack = intent.getParcelableExtra("backingtrack");
        }

        // This also covers an intent without the extra. With finish() called here, the platform
        // goes straight to onDestroy without onStart or onResume, so those never see a null track.
        if (backingTrack == null) {
            finish();
            return;
        }

        rootLayout = findViewById(R.id.root_view);
        progressBar = findViewById(R.id.loading);

        titleText = findViewById(R.id.page_title);
        subtitleText = findViewById(R.id.page_subtitle);

        adLoadingView = findViewById(R.id.ad_loading_view);

        DisplayUtils.setStatusBarColor(this, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout toolBarLayout =
                findViewById(R.id.collapsing_toolbar_layout);


        toolBarLayout.setTitle(backingTrack.getTitle());

        // The cover is a square 46% of the screen width, truncated by the cast; for example, a
        // 1080 px wide screen gives 496.8, so 496.
        double size = BacktrackitApp.get().getScreenWidth() * 0.46;
        int screenWidth = (int) size;

        backgroundView = findViewById(R.id.backdrop);
        coverImage = findViewById(R.id.iv_song_cover);

        coverImage.getLayoutParams().width = screenWidth;
        coverImage.getLayoutParams().height = screenWidth;

        Glide.with(this)
                .asBitmap()
                .load(backingTrack.getAlbumArtId())
                .listener(new PaletteRequestListener(this))
                .into(coverImage);

        // trackAdapter is still null here because setupItems runs further down, so on first
        // creation this call does nothing.
        refreshTrackList();

        // Both toolbar titles are blanked after being set, leaving the track title to titleText
        // below.
        toolBarLayout.setTitle(" ");
        getSupportActionBar().setTitle(" ");

        // Any exception while enabling the up arrow is swallowed; the home item itself is handled
        // in onOptionsItemSelected by finishing.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // ignore
        }

        titleText.setText(backingTrack.getTitle());

        // TextUtils.concat keeps the spans of the key/tempo text, so the styled part survives
        // being joined with the plain description after a "  |  " separator.
        SpannableString description = ChordUtils.getKeyTempoBeautifulText(backingTrack, BacktrackitApp.noteLanguage);

        String concat = backingTrack.description;
        SpannableString artist = new SpannableString(TextUtils.concat(description, "  |  ", concat));

        subtitleText.setText(artist);

        setupItems();

        logPageEvent("Open Backing Track Page");
    }

    @Override
    public int getAnimationDuration() {
        return 0;
    }

    /**
     * Builds the page rows in display order: live notes, description, download ad, mode selector,
     * chords, export. Each row goes into both items and visibleItems so the two lists stay in step,
     * and the adapter is notified once at the end.
     */
    public final void setupItems() {
        recyclerView = findViewById(R.id.recycler_view_target);
        ArrayList<StringFilter> filters = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The filter list starts empty; rows are pushed straight into the adapter's item lists
        // below.
        trackAdapter = new TrackListAdapter(filters, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(trackAdapter);

        LiveNotesRow liveNotesRow = new LiveNotesRow(backingTrack);
        trackAdapter.items.add(liveNotesRow);
        trackAdapter.visibleItems.add(liveNotesRow);

        // The description row appears when either pageDescription or link is non-empty, and both
        // fields go to the row even if one of them is null or empty.
        if ((backingTrack.pageDescription != null && !backingTrack.pageDescription.isEmpty()) || (backingTrack.link != null && !backingTrack.link.isEmpty())) {
            DescriptionItem descriptionItem = new DescriptionItem(backingTrack.pageDescription, backingTrack.link);
            trackAdapter.items.add(descriptionItem);
            trackAdapter.visibleItems.add(descriptionItem);
        }

        // When the page opens while DownloadService is downloading this very track, the adapter's
        // ad row is inserted right away.
        String fileId = DownloadService.currentDownloadId;
        if (fileId != null && fileId.equals(backingTrack.trackID)) {
            trackAdapter.insertAd(backingTrack);
        }

        //cords and scales

        if (backingTrack.chords != null && !backingTrack.chords.isEmpty()) {
            int padding = (int) ToastHelper.dpToPx(16, BackingTrackPageActivity.this);

            // Both chord blocks test the same condition, so the mode selector and the chord list
            // appear together or not at all.
            SectionHeader chordsHeader = new SectionHeader("Select Live Notes Mode", padding, Color.WHITE, true);
            trackAdapter.items.add(chordsHeader);
            trackAdapter.visibleItems.add(chordsHeader);
            OptionItem optionItem = new OptionItem("Scales", "Chords", "Scales", "Chords");
            trackAdapter.items.add(optionItem);
            trackAdapter.visibleItems.add(optionItem);
        }


        if (backingTrack.chords != null && !backingTrack.chords.isEmpty()) {
            int padding = (int) ToastHelper.dpToPx(16, BackingTrackPageActivity.this);
            SectionHeader chordsHeader = new SectionHeader("Track's Chords", padding, Color.WHITE, true);
            trackAdapter.items.add(chordsHeader);
            trackAdapter.visibleItems.add(chordsHeader);

            // Duplicates collapse according to Chord's equals and hashCode; the unique chords are
            // then sorted with ChordNameComparator.
            Set<Chord> chordsSet = new HashSet<>();
            for (Chord chord : backingTrack.chords) {
                chordsSet.add(chord);
            }

            ArrayList<Chord> uniqueChrods = new ArrayList<>(chordsSet);
            Collections.sort(uniqueChrods, new ChordNameComparator(this));

            String root = ChordUtils.getKeyFromChord(backingTrack.key);

            // mode is what follows the root note: with key "F#m" the second character is '#', so
            // substring(2) gives "m", and with "Am" substring(1) also gives "m". charAt(1)
            // requires the key to have at least two characters.
            String mode = backingTrack.key.substring(backingTrack.key.charAt(1) == '#' ? 2 : 1);

            // Looks for the chord built from the key's root and mode; whether one matches depends
            // on Chord's equals.
            int index = uniqueChrods.indexOf(new Chord(root, mode, -1.0));

            // Rotating by -index moves the key's chord to the front and keeps the cyclic order:
            // [A, C, D, G] with the match at index 2 becomes [D, G, A, C]. Index 0 needs no
            // change, and -1 (not found) leaves the sorted order.
            if (index > 0) {
                Collections.rotate(uniqueChrods, -index);
            }
            ChordsRow chordsRow = new ChordsRow(uniqueChrods);
            trackAdapter.items.add(chordsRow);
            trackAdapter.visibleItems.add(chordsRow);
        }

        // The export header and row are always added, whether or not there are chords, with 48 dp
        // padding instead of 16 dp.
        int padding = (int) ToastHelper.dpToPx(48, BackingTrackPageActivity.this);
        SectionHeader exportHeader = new SectionHeader("Export File", padding, Color.WHITE, true);
        trackAdapter.items.add(exportHeader);
        trackAdapter.visibleItems.add(exportHeader);
        ExportItem exportItem = new ExportItem(backingTrack);
        trackAdapter.items.add(exportItem);
        trackAdapter.visibleItems.add(exportItem);

        trackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuItemSelected(PreviewItem mParentActivity) {
        super.onMenuItemSelected(mParentActivity);
    }

    /**
     * Returns early while the unlock dialog is already showing, so repeated taps do not stack
     * dialogs. The watch button gets UnlockTrackAdClickListener with the dialog's own progress
     * bar, and upgrade gets BackingTrackVideoAdListener; the track argument is not read.
     */
    @Override
    public void onTrackAddRequested(BackingTrack track) {

        if (adDialog != null && adDialog.isShowing()) {
            return;
        }

        logPageEvent("User clicked on unlock track");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.watch_videoad_btrack_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView textView = dialogView.findViewById(R.id.tv_title);
        textView.setText("To unlock this track");

        TextView message = dialogView.findViewById(R.id.bt_purchase);
        message.setText("Or, if you want to unlock all tracks and have an uninterrupted experience, please upgrade to Premium.");

        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);

        TextView watchView = dialogView.findViewById(R.id.bt_watch);
        watchView.setOnClickListener(new UnlockTrackAdClickListener(this, progressBar, watchView));

        dialogView.findViewById(R.id.bt_upgrade).setOnClickListener(new BackingTrackVideoAdListener(this));

        adDialog = dialogBuilder.create();
        adDialog.show();
    }

    /**
     * Opens the synced piano chords screen. The checks run in order: no access sends the user to
     * purchase with a feature label, and a track not yet on disk gets the download dialog. Only
     * after both is the local path stored on the track that goes into the intent.
     */
    @Override
    public void onListChanged() {

        if (!backingTrack.canBeAccessed()) {
            openPurchase("Synced Piano Chords");
            return;
        }

        if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
            showDownloadDialog("Download the backing track before checking the Synced Piano Chords", "Download");
            return;
        }

        // The path is set before launching so that the screen receiving the track gets the
        // downloaded file's location.
        backingTrack.setPath(backingTrack.getDownloadedFilePath(getFilesDir()));

        Intent intent = new Intent(this, PianoChordsSyncedActivity.class);
        intent.putExtra("backingtrack", backingTrack);
        startActivity(intent);
    }

    /**
     * Same gating and path step as onListChanged, leading to the synced guitar chords screen.
     */
    @Override
    public void onRefreshRequested() {
        if (!backingTrack.canBeAccessed()) {
            openPurchase("Synced Guitar Chords");
            return;
        }

        if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
            showDownloadDialog("Download the backing track before checking the Synced Chords", "Download");
            return;
        }

        backingTrack.setPath(backingTrack.getDownloadedFilePath(getFilesDir()));

        Intent intent = new Intent(this, GuitarChordsSyncedActivity.class);
        intent.putExtra("backingtrack", backingTrack);
        startActivity(intent);
    }

    /**
     * Export gate, checked in order: any tier other than PREMIUM_PLUS opens purchase, and an
     * undownloaded track gets the download dialog. Below Android R without WRITE_EXTERNAL_STORAGE,
     * it shows either the explanation dialog or a system request with code 189, which is answered
     * in onRequestPermissionsResult. On R and later the permission is not checked. Only the field
     * is used, not the track argument.
     */
    @Override
    public void onTrackSelected(BackingTrack track) {
        if (PurchaseManager.tier != PremiumTier.PREMIUM_PLUS) {
            PurchaseActivity.start(this, "Export Button");
        } else if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
            showDownloadDialog("Download the backing track before exporting it", "Download");
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 189);
                }
            } else {
                exportBackingTrack();
            }
        }
    }

    /**
     * The canceling toast shows for any id, but the CANCEL action goes to DownloadService only
     * when the id is this page's track.
     */
    @Override
    public void onTextAction(String fileId) {
        ToastHelper.postMessage(this, getString(R.string.canceling_download), Toast.LENGTH_SHORT);

        if (backingTrack.trackID.equals(fileId)) {
            FirebaseCrashlytics.getInstance().log("3DownloadService " + "startActionCancelDownloadFile");
            Intent intent = new Intent(this, DownloadService.class).setAction("com.zallatix.backtrackit.action.CANCEL");
            intent.putExtra("fileId", fileId);

            ContextCompat.startForegroundService(this, intent);
        }
    }

    @Override
    public void onTextSelected(String url) {
        super.onTextSelected(url);
    }

    /**
     * This does nothing until setupItems has created the adapter.
     */
    public final void refreshTrackList() {
        if (trackAdapter != null) {
            trackAdapter.refreshProgressItem();
        }
    }

    /**
     * Once the menu exists there are three states. No access hides play and download. Access
     * without the file on disk hides play and titles download with the download string. A
     * downloaded track shows play and uses remove_from_download, the exact text
     * onOptionsItemSelected compares to choose deleting over downloading.
     */
    public final void updateMenuItems() {

        if (downloadMenuItem != null) {
            if (!backingTrack.canBeAccessed()) {
                playMenuItem.setVisible(false);
                downloadMenuItem.setVisible(false);
            } else
            if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
                playMenuItem.setVisible(false);
                downloadMenuItem.setTitle(getString(R.string.download));
            } else {
                downloadMenuItem.setTitle(getString(R.string.remove_from_download));
                downloadMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                playMenuItem.setVisible(true);
            }
        }

        // The favorite title follows the in-memory isFavorite flag, which onOptionsItemSelected
        // flips before calling this method.
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setTitle(getString(backingTrack.isFavorite ? R.string.remove_from_favorites : R.string.add_to_favorites));
        }
    }

    @Override
    public void onHeaderClicked() {

        if (!backingTrack.canBeAccessed()) {
            openPurchase("Synced Guitar Scale");
            return;
        }

        if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
            showDownloadDialog("Download the backing track before checking the Synced Fretboard", "Download");
            return;
        }

        backingTrack.setPath(backingTrack.getDownloadedFilePath(getFilesDir()));

        GuitarScaleSyncedActivity.start(this, backingTrack);
    }

    @Override
    public void onClearRequested() {

        if (!backingTrack.canBeAccessed()) {
            openPurchase("Synced Piano Scale");
            return;
        }

        if (!backingTrack.isBackingTrackDownloaded(getFilesDir())) {
            showDownloadDialog("Download the backing track before checking the Synced Piano Scale", "Download");
            return;
        }

        backingTrack.setPath(backingTrack.getDownloadedFilePath(getFilesDir()));

        PianoScaleSyncedActivity.start(this, backingTrack);
    }

    @Override
    public void onChordSelected(Chord chord) {
        showChordPopup(rootLayout, chord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When backingTrack is null, the event is logged with an empty parameter map.
     */
    public final void logPageEvent(String event) {

        HashMap<String, String> params = new HashMap<>();

        SongFile file = backingTrack;
        if (file != null) {
            params.put("trackName", file.getTitle());
        }
        Analytics.logEvent(this, event, params);
    }

    /**
     * A failed ad load hides adLoadingView just as a finished one does.
     */
    @Override
    public void hideLoadingAd() {
        if (adLoadingView != null) {
            adLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoadFailed() {
        if (adLoadingView != null) {
            adLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingAd() {
        if (adLoadingView != null) {
            adLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns unchanged while a download dialog is already showing. title fills the header, but
     * the OK button always reads the download string; it dismisses the dialog and then hands the
     * field's track to handleDownloadOrPlay.
     */
    public final void showDownloadDialog(String message, String title) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView textView = dialogView.findViewById(R.id.tv_dialog_title);
        textView.setText(title);

        TextView messageView = dialogView.findViewById(R.id.tv_dialog_message);
        messageView.setText(message);

        Button okButton = dialogView.findViewById(R.id.bt_ok);
        okButton.setText(getString(R.string.download));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field, which refers to this dialog because it is assigned
                // below, before any click can happen.
                downloadDialog.dismiss();

                handleDownloadOrPlay(backingTrack);
            }
        });

        Button cancelButton = dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        downloadDialog = dialogBuilder.create();
        downloadDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 888 and result code 678 must match before BackingTrackFinishRunnable
        // is posted; any other result only reaches super.
        if (requestCode == 888 && resultCode == 678) {
            runOnUiThread(new BackingTrackFinishRunnable(this));
        }
    }

    /**
     * Any PlaceholderHolder event, delivered on the main thread, posts the same runnable as the
     * 888/678 activity result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(PlaceholderHolder event) {
        runOnUiThread(new BackingTrackFinishRunnable(this));
    }

    /**
     * Code 10 is matched against DownloadService.currentDownloadId, while codes 11, 12 and 13
     * match the event message against the track id. Codes 11 and 12 remove the ad row and refresh
     * both the list and the menu; code 13 only removes the ad row. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus downloadEvent) {
        if (downloadEvent.code == 10) {
            String fileId = DownloadService.currentDownloadId;
            if (fileId != null && fileId.equals(backingTrack.trackID)) {
                if (trackAdapter != null) {
                    trackAdapter.insertAd(backingTrack);
                }
                // The interstitial is requested only when canBeRewarded is false, with this
                // activity as both the context and the load listener, so showLoadingAd and
                // hideLoadingAd drive adLoadingView.
                if (!backingTrack.canBeRewarded) {
                    InterstitialAdLoader.getInstance(this).loadAd(this, this, "ca-app-pub-0000000000000000/0000000000", "Backing Track Page", false);
                }
            }
        } else if (downloadEvent.code == 11) {
                String downloadedFile = downloadEvent.message;
                if (downloadedFile != null && downloadedFile.equals(backingTrack.trackID)) {
                    if (trackAdapter != null) {
                        trackAdapter.removeAd();
                    }
                    refreshTrackList();
                    updateMenuItems();
                }
            } else if (downloadEvent.code == 12) {
                String deletedFile = downloadEvent.message;
                if (deletedFile != null && deletedFile.equals(backingTrack.trackID)) {
                    if (trackAdapter != null) {
                        trackAdapter.removeAd();
                    }
                    refreshTrackList();
                    updateMenuItems();
                }
            } else if (downloadEvent.code == 13) {
                String canceledFileId = downloadEvent.message;
                // equals is called on trackID, so a null message simply fails to match.
                if (backingTrack.trackID.equals(canceledFileId)) {
                    trackAdapter.removeAd();
                }
            }
        }

    /**
     * While some download is running, the ad row is inserted if it is this track and removed if it
     * is another; with no download running, the rows are left alone. Returning early on a null
     * adapter skips refreshTrackList, which would do nothing then anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        String fileId = DownloadService.currentDownloadId;
        if (fileId != null) {
            if (fileId.equals(backingTrack.trackID)) {
                if (trackAdapter == null) {
                    return;
                }
                trackAdapter.insertAd(backingTrack);
            } else {
                if (trackAdapter == null) {
                    return;
                }
                trackAdapter.removeAd();
            }
        }
        refreshTrackList();
    }

    /**
     * Captures the menu items into fields and brings their titles and visibility in line. It then
     * runs TrackPageLoader on the io scheduler and delivers its result to FavoriteObserver on the
     * main thread. subscribeOn acts on the source wherever it sits in the chain, so putting
     * observeOn first still gives that split.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backing_track_page, menu);
        downloadMenuItem = menu.findItem(R.id.menu_download);
        playMenuItem = menu.findItem(R.id.menu_play);
        favoriteMenuItem = menu.findItem(R.id.menu_add_to_favorite);
        addToPlaylistMenuItem = menu.findItem(R.id.menu_add_to_playlist);

        updateMenuItems();

        TrackPageLoader loader = new TrackPageLoader(this);
        Single.fromCallable(loader).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new FavoriteObserver(this));
        return true;
    }

    /**
     * After any branch, the result of super.onOptionsItemSelected is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_download) {
            // The menu title serves as the state, because updateMenuItems sets
            // remove_from_download only when the file is on disk.
            if (downloadMenuItem.getTitle().equals(getString(R.string.remove_from_download))) {

                BackingTrack backingTrack = this.backingTrack;

                FirebaseCrashlytics.getInstance().log("3PreviewActivity:  removeBackingTrack trackID=" + backingTrack.trackID);
                try {
                    // The toast says deleted even when the file was already absent; only an
                    // exception in this block gives the error toast. Either way, the menu, list
                    // and ad row are updated afterwards.
                    File file = new File(getFilesDir(), backingTrack.getFileName());
                    if (file.exists()) {
                        file.delete();
                    }

                    ToastHelper.postMessage(this, "Track deleted", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastHelper.postMessage(this, getString(R.string.error_message), Toast.LENGTH_SHORT);
                }

                updateMenuItems();
                refreshTrackList();
                if (trackAdapter != null) {
                    trackAdapter.removeAd();
                }
            } else {
                startDownload(backingTrack);
            }
        } else if (item.getItemId() == R.id.menu_play) {
            handleDownloadOrPlay(backingTrack);
        } else if (item.getItemId() == R.id.menu_add_to_favorite) {
            // Result code 234 is set whenever the favorite is toggled, in either direction.
            setResult(234);

            if (backingTrack.isFavorite) {
                AppDatabase database = BacktrackitApp.database;

                UnfavoriteTrackTask unfavoriteTrackTask = new UnfavoriteTrackTask(database, backingTrack);

                // Unfavoriting runs on the io scheduler with no observer, so its outcome is not
                // checked. Favoriting saves a copy with isFavorite set, calling the database
                // directly from here. Analytics failures are swallowed.
                Single.fromCallable(unfavoriteTrackTask).subscribeOn(Schedulers.io()).subscribe();
            } else {
                AppDatabase database = BacktrackitApp.database;

                BackingTrack newObject = new BackingTrack(backingTrack);
                newObject.isFavorite = true;
                database.saveBackingTrack(newObject);

                try {
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.put("trackName", backingTrack.getTitle());

                    Analytics.logEvent(this, "Add to Favorites Backing Track", attributes);
                } catch (Exception e) {
                    // ignore
                }
            }

            // The in-memory flag flips right away in both branches without waiting for the
            // database work, and updateMenuItems then changes the favorite title to match.
            backingTrack.isFavorite = !backingTrack.isFavorite;

            updateMenuItems();

        } else if (item.getItemId() == R.id.menu_add_to_playlist) {
            Analytics.logEvent(this, "Backing Track Add To Playlist");
            onAddToPlaylist(backingTrack);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built once and kept, so later calls only show it again. Back presses and outside taps cannot
     * cancel it, and its cancel button is hidden, leaving only the settings button with
     * BackingTrackDismissListener. Exceptions from show() are swallowed.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_dialog, null);
            dialogBuilder.setView(dialogView);

            TextView textView = dialogView.findViewById(R.id.tv_dialog_title);
            textView.setText(getString(R.string.permission_required));

            TextView messageView = dialogView.findViewById(R.id.tv_dialog_message);
            messageView.setText(getString(R.string.write_storage_permission_export));

            Button okButton = dialogView.findViewById(R.id.bt_ok);
            okButton.setText(getString(R.string.settings));
            okButton.setOnClickListener(new BackingTrackDismissListener(this));

            Button cancelButton = dialogView.findViewById(R.id.bt_cancel);
            cancelButton.setVisibility(View.GONE);

            permissionDialog = dialogBuilder.create();
            permissionDialog.setCancelable(false);
        }

        try {
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 189, the one onTrackSelected uses, is handled here.
        if (requestCode != 189) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array counts as a denial and
        // shows the settings dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exportBackingTrack();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * DownloadTrackTask runs on the io scheduler, and its result is reported on the main thread
     * along with the track's saved file name. An error logs an analytics event and shows a long
     * toast.
     */
    public final void exportBackingTrack() {
        Single.fromCallable(new DownloadTrackTask(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onError(Throwable value) {
                        logPageEvent("Error exporting backing track");
                        ToastHelper.postMessage(BackingTrackPageActivity.this, "Error exporting the track. Please contact us at help@support.example.", Toast.LENGTH_LONG);
                        value.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable value) {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The cast requires DownloadTrackTask to return a String path; any other
                        // type throws ClassCastException here.
                        String filePath = (String) obj;
                        logPageEvent("Successful exporting backing track");
                        ToastHelper.postMessage(BackingTrackPageActivity.this, backingTrack.getSavedFileName() + " exported to " + filePath, Toast.LENGTH_LONG);
                    }
                });
    }
}
