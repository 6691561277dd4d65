/*
 * Lists songs in a swipe-to-refresh RecyclerView driven by a SongsListPresenter. onCreate sets
 * this activity as the presenter's view and calls scanAllFiles, and showSongs, showLoading and
 * showError update the list, spinner and message. The options menu adds live search over the
 * current adapter, an analyse item whose end is handled in onAnalysisCompleted, and a sort toggle.
 * An interstitial is requested on creation, while the banner and promo are set up on each resume
 * from paid status and remote config, and results from the purchase screen are passed on to this
 * activity's caller.
 */
package com.zallatix.backtrackit.activities.songspage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import app.analytics.Analytics;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.parser.table.EditSongInfoDialog;
import app.listeners.BaseListActivity;
import app.presenter.songs.AdClickListener;
import app.presenter.songs.AnalyzeMenuClickListener;
import app.presenter.songs.PurchaseClickListener;
import app.presenter.songs.RefreshListener;
import app.presenter.songs.RefreshRunnable;
import app.presenter.songs.SongsListPresenter;
import app.presenter.songs.SongsListView;
import app.presenter.songs.SortMenuClickListener;
import app.ads.InterstitialAdLoader;
import app.ui.TrackListAdapter;
import app.ui.holder.StringFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SongsListActivity extends BaseListActivity
        implements View.OnClickListener, SongsListView, TrackListAdapter.TrackListListener,
        InterstitialAdLoader.InterstitialAdLoadListener, EditSongInfoDialog.EditSongInfoListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView songsRecyclerView;

    public MenuItem analyseMenuItem;
    public MenuItem sortMenuItem;
    public TextView messageView;
    /**
     * A new adapter replaces this one on every non-empty showSongs call, and it is null until the
     * first, which is why the search, edit and save callbacks check it.
     */
    public TrackListAdapter songsAdapter;

    /**
     * The menu item fields stay null until onCreateOptionsMenu runs, so callbacks that may come
     * earlier, such as onAnalysisCompleted, check them first.
     */
    public MenuItem loadingMenuItem;
    public EditSongInfoDialog songAnalyser;
    public ImageView adBannerView;
    public TextView promoView;
    public View loadingAdView;
    public SongsListPresenter presenter;

    @Override
    public void hideLoadingAd() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingAd() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list only reveals the message view with whatever text it already holds and
     * keeps the previous adapter on screen.
     */
    public void showSongs(List<SongFile> songs) {
        refreshLayout.setRefreshing(false);
        if (songs == null || songs.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
            // The copy holds the same SongFile objects, so setting listIndex changes the caller's
            // songs too; for example, three songs get 0, 1 and 2.
            List<SongFile> sortedList = new ArrayList<SongFile>(songs);
            for (int i = 0; i < sortedList.size(); i++) {
                sortedList.get(i).listIndex = i;
            }
            // The adapter takes StringFilter items, so the songs are copied into a list of that
            // type, and durations are hidden in this list.
            songsAdapter = new TrackListAdapter(new ArrayList<StringFilter>(sortedList), this);
            songsAdapter.showDurations = false;
            songsRecyclerView.setAdapter(songsAdapter);
        }
    }

    @Override
    public void showLoading(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void showError(int errorResourceId) {
        // Stops any running refresh indicator so that only the error text remains visible.
        refreshLayout.setRefreshing(false);
        messageView.setText(getString(errorResourceId));
        messageView.setVisibility(View.VISIBLE);
    }

    public void onAnalysisCompleted(boolean success) {
        FirebaseCrashlytics.getInstance().log("3" + "SongsListActivity" + " Analyse all tracks Completed, success=" + success);

        // Returns the menu to its idle state: the analyse title is restored, sorting is offered
        // again and the loading item is hidden and blanked, then a toast reports the outcome.
        refreshLayout.setRefreshing(false);
        if (this.analyseMenuItem != null) {
            this.analyseMenuItem.setTitle(getString(R.string.analyse_key_bpm));
        }
        if (this.sortMenuItem != null) {
            this.sortMenuItem.setVisible(true);
        }
        if (this.loadingMenuItem != null) {
            this.loadingMenuItem.setVisible(false);
            this.loadingMenuItem.setTitle("");
        }
        ToastHelper.postMessage(this, success ? "Analysis finished" : "Sorry, an error occurred during the analysis", Toast.LENGTH_SHORT);
    }

    @Override
    public void onAdLoadFailed() {
        // Hides the overlay that showLoadingAd shows, so a failed interstitial does not leave it
        // on screen.
        loadingAdView.setVisibility(View.GONE);
        ToastHelper.postMessage(this, "Ad failed to load", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSongFileLongClicked(SongFile songFile) {
        // A row tap plays the song with the presenter's songs as its queue and opens the song screen.
        playSongFile(songFile, this.presenter.songs, true, "");
    }

    @Override
    public void onSongInfoSaved(SongFile song) {
        // Redraws every row rather than one, since only the SongFile and not its position is
        // passed in.
        if (songsAdapter != null) {
            songsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_songs_list);
        super.onCreate(savedInstanceState);

        Log.d("SongsListActivity", "onCreate");

        songsRecyclerView = findViewById(R.id.songs_recycler_view);
        messageView = findViewById(R.id.tv_message);
        refreshLayout = findViewById(R.id.swipeContainer);
        adBannerView = findViewById(R.id.iv_custom_banner_ad);
        promoView = findViewById(R.id.tv_promo);
        loadingAdView = findViewById(R.id.loadingAdView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Songs");
        setSupportActionBar(toolbar);

        final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        songsRecyclerView.setLayoutManager(llm);
        songsRecyclerView.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));

        this.refreshLayout.setColorSchemeResources(R.color.accentColor);
        // Pulling the list down calls a RefreshListener that holds this activity; onDestroy
        // removes it again.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));

        this.presenter = new SongsListPresenter();
        this.presenter.view = this;
        // The view is assigned before scanAllFiles so the presenter has this activity as its
        // SongsListView from the start of the scan.
        this.presenter.scanAllFiles();

        // The interstitial is requested once per creation with this activity as its load listener,
        // so onAdLoadFailed comes back here.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Songs");

        Analytics.logEvent(this, "Open Songs List Page");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_songs_list, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (null != searchView) {
            searchView.setMaxWidth(2129960);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    // Filters the current adapter on each keystroke, and before the first list
                    // arrives there is nothing to filter. Returning false keeps the SearchView's
                    // default handling.
                    if (songsAdapter != null) {
                        songsAdapter.applyFilter(s);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }
            });
        }

        this.loadingMenuItem = menu.findItem(R.id.menu_loading);
        this.analyseMenuItem = menu.findItem(R.id.menu_analyse);
        this.analyseMenuItem.setOnMenuItemClickListener(new AnalyzeMenuClickListener(this));
        this.sortMenuItem = menu.findItem(R.id.menu_sort_alphabetically);

        // The title offers the other order: with alphabetical sorting saved it reads "Sort by date
        // added", otherwise "Sort alphabetically".
        boolean sortByAlphabet = PrefsStore.getInstance(this).isSortAlphabetically();
        if (this.sortMenuItem != null) {
            this.sortMenuItem.setTitle(sortByAlphabet ? "Sort by date added" : "Sort alphabetically");
        }

        this.sortMenuItem.setOnMenuItemClickListener(new SortMenuClickListener(this));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this activity from the presenter and drops the refresh listener that holds it,
        // so neither keeps a reference after destruction.
        this.presenter.view = null;

        refreshLayout.setOnRefreshListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SongsListActivity", "onResume");
        // This runs on every resume, so the banner and promo follow changes in remote config or
        // paid status made while the activity was in the background.
        String adClickUrl = RemoteConfigHelper.getInstance().getConfig().getString("song_list_ad_click_url");

        // The banner is hidden for paid users or when no click URL is configured.
        if (BacktrackitApp.get().isPaidUser() || adClickUrl.isEmpty()) {
            adBannerView.setVisibility(View.GONE);
        } else {
            String adImageUrl = RemoteConfigHelper.getInstance().getConfig().getString("song_list_ad_image_url");
            final HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("adClickUrl", adClickUrl);
            eventParams.put("adImageUrl", adImageUrl);

            RequestBuilder<Drawable> imageRequest = Glide.with(this).asDrawable().load(adImageUrl);
            // the shared request options are built once and reused
            imageRequest.apply(RequestOptions.centerInsideTransform()).into(adBannerView);
            adBannerView.setVisibility(View.VISIBLE);
            adBannerView.setOnClickListener(new AdClickListener(this, eventParams, adClickUrl));
        }

        // The promo is shown to every unpaid user whatever the banner config says, and a tap goes
        // to PurchaseClickListener.
        if (BacktrackitApp.get().isPaidUser()) {
            promoView.setVisibility(View.GONE);
        } else {
            promoView.setVisibility(View.VISIBLE);
            promoView.setOnClickListener(new PurchaseClickListener(this));
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 319 with result 465 posts a RefreshRunnable to the refresh layout's queue, so it
        // runs after this callback returns. Code 888 is the request PurchaseActivity.start uses,
        // and its result 678 becomes this activity's own result.
        if (requestCode == 319 && resultCode == 465) {
            refreshLayout.post(new RefreshRunnable(this));
        } else if (requestCode == 888 && resultCode == 678) {
            setResult(678);
        }
    }

    @Override
    public void onEditInfo(final SongFile song) {
        if (songAnalyser == null) {
            // Created on first use and reused for later edits, with this activity as both its
            // context and its save listener.
            songAnalyser = new EditSongInfoDialog(this, this);
        }
        songAnalyser.show(song);
    }

    @Override
    public void showSongDialog(SongFile songFile, Playlist playlist,
                               boolean showSongEdior, boolean showMenuAddPlaylist,
                               boolean showMenuRemoveFromPlaylist, boolean showMenuPlay, boolean showShareToGroup) {
        // Whatever the caller passes, the playlist becomes null and the play item is always
        // enabled; the other flags pass through unchanged.
        super.showSongDialog(songFile, null,
                showSongEdior, showMenuAddPlaylist, showMenuRemoveFromPlaylist, true, showShareToGroup);
    }

}
