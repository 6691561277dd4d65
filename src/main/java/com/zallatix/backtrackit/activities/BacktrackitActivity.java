/*
 * Abstract base activity that gives each screen a shared mini player, song and playlist option
 * menus, navigation to the other screens and a chord popup. The mini player views are looked up in
 * onCreate and refreshed in onResume from MusicService's static state and the QueueManager queue.
 * PlayerEvent messages then keep it current, but they arrive only between onStart, which registers
 * with the EventBus, and onStop, which unregisters. Menu callbacks from SongBottomSheetFragment
 * and PlaylistBottomSheetFragment land here. Each one opens another activity, fills the queue, or
 * runs a playlist change on an io thread whose result is posted back as a PlaylistEvent.
 * Subclasses call the open and play methods and receive page results through the request codes
 * declared here.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.activities.subgenres.SubGenresActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.service.PlayerEvent;
import com.zallatix.backtrackit.service.PlaylistEvent;
import com.zallatix.backtrackit.service.QueueManager;
import com.zallatix.backtrackit.ui.AddToPlaylistDialog;
import com.zallatix.backtrackit.ui.PlaylistBottomSheetFragment;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.SongBottomSheetFragment;
import com.zallatix.backtrackit.ui.builders.ChordViewBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the mini player and as both bottom-sheet callback interfaces, so
 * every subclass gets default handling of those menus; the callbacks with empty bodies do nothing
 * unless a subclass overrides them.
 */
public abstract class BacktrackitActivity extends AppCompatActivity implements View.OnClickListener,
        SongBottomSheetFragment.OnSongOptionsClicked, PlaylistBottomSheetFragment.OnPlaylistOptionsClicked {

    /**
     * Request codes handed to startActivityForResult so a subclass's onActivityResult can tell
     * which page returned; only REQUEST_CODE_SONG_INFO and REQUEST_CODE_CHORDS_LOOPER_PAGE are
     * public, so other classes can use them too.
     */
    public final static int REQUEST_CODE_SONG_INFO = 319;
    protected final static int REQUEST_CODE_BACKING_TRACK_PAGE = 999;
    protected static final int REQUEST_CODE_ARTISTS_PAGE = 2345;
    protected static final int REQUEST_CODE_ALBUMS_PAGE = 2346;
    protected static final int REQUEST_CODE_PLAYLISTS_PAGE = 2347;
    protected static final int REQUEST_CODE_GENRE_PAGE = 2348;
    protected static final int REQUEST_CODE_BRAVARO_PAGE = 2349;
    protected static final int REQUEST_CODE_KEYS_PAGE = 2350;
    protected static final int REQUEST_CODE_TEMPOS_PAGE = 2351;
    protected static final int REQUEST_CODE_PIANO_PAGE = 2352;
    protected static final int REQUEST_CODE_LOOPS_PAGE = 2353;
    protected static final int REQUEST_CODE_SONGS_LIST_PAGE = 2354;
    protected static final int REQUEST_CODE_INTERACTIVE_DRUMS_PAGE = 2354;
    protected static final int REQUEST_CODE_EAR_TRAINING_PAGE = 2355;
    public static final int REQUEST_CODE_CHORDS_LOOPER_PAGE = 2356;
    /**
     * Also prefixes every Crashlytics breadcrumb message written by this class.
     */
    private final static String TAG = "BacktrackitActivity: ";
    private ImageView mMiniPlayerPlayButton;
    private TextView mMiniPlayerArtist;
    private TextView mMiniPlayerSongTitle;
    private ImageView mMiniPlayerImage;
    private AddToPlaylistDialog mAddToPlaylistDialog;
    private AlertDialog mRenamePlaylistDialog;
    private AlertDialog mCreatePlaylistDialog;
    private AlertDialog mDeletePlaylistDialog;
    private AlertDialog mEditPlaylistDialog;
    /**
     * Root of the mini player bar; when it is null the activity has no mini player and every mini
     * player update returns early.
     */
    private View mMiniplayer;
    /**
     * Holds the one chord popup allowed at a time; it is checked before a new popup is built and
     * read again by the popup's own dismiss listeners.
     */
    private PopupWindow mChordPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.enableTranslucentStatus(this);
        // These lookups find views only if the subclass's layout is already set when this runs;
        // otherwise they stay null and the null checks here, in onResume and in onMessageEvent
        // skip the mini player.
        mMiniPlayerArtist = findViewById(R.id.tv_current_song_artist);
        mMiniPlayerSongTitle = findViewById(R.id.tv_current_song_title);
        mMiniPlayerImage = findViewById(R.id.mini_player_imageView);
        mMiniplayer = findViewById(R.id.mini_player);
        mMiniPlayerPlayButton = findViewById(R.id.iv_play);
        if (mMiniPlayerPlayButton != null) {
            mMiniPlayerPlayButton.setOnClickListener(this);
        }
        if (mMiniplayer != null) {
            mMiniplayer.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Screens without a mini player stop here.
            if (mMiniplayer == null) return;
            // The mini player shows only when the service is running, the queue has songs and a
            // current index has been set; in every other case it is hidden.
            if (MusicService.isServiceAlive && QueueManager.getInstance(this).getSongs() != null
                    && !QueueManager.getInstance(this).getSongs().isEmpty() && MusicService.CURRENT_SONG_INDEX > -1) {
                // An index past the end of the queue throws here, and the catch below hides the
                // mini player instead of crashing.
                SongFile currentSong = QueueManager.getInstance(this).getSongs().get(MusicService.CURRENT_SONG_INDEX);
                mMiniPlayerArtist.setText(currentSong.getArtistName());
                mMiniPlayerSongTitle.setText(currentSong.getTitle());
                // Album art is loaded at a fixed square size, with the 32dp placeholder drawable
                // shown as the thumbnail until it arrives.
                Glide.with(this)
                        .load(currentSong.getAlbumArtId())
                        .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.ph_song_32dp))
                        .into(mMiniPlayerImage);
                // The pause icon is shown while the service reports playback, the play icon
                // otherwise.
                if (MusicService.mIsPlaying) {
                    mMiniPlayerPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                } else {
                    mMiniPlayerPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                }
                mMiniplayer.setVisibility(View.VISIBLE);
            } else {
                mMiniplayer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure reading the queue or filling the views leaves the mini player hidden
            // rather than showing stale data.
            mMiniplayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // Toggling is left to the service; this method does not change the icon itself.
                MusicService.startActionTogglePlayPause(this);
                break;
            case R.id.mini_player:
                openCurrentPlayer();
                break;
        }
    }

    private void openCurrentPlayer() {
        // Opens the full player at the song the service is currently on, with the "miniplayer"
        // extra marking the launch as coming from the mini player.
        Intent intent = new Intent(this, SongInfoActivity.class);
        intent.putExtra("index", MusicService.CURRENT_SONG_INDEX);
        intent.putExtra("miniplayer", true);
        startActivityForResult(intent, REQUEST_CODE_SONG_INFO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because registration lives in onStart and onStop, PlayerEvents are delivered only while
        // the activity is visible; onResume covers changes missed in between by reading the
        // service state directly.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps register from being called twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onAlbumClicked(Album albumModel) {
        Intent intent;
        // For the all-tracks entry, the "album" extra carries the album's Artist rather than the
        // Album, and the artist's title becomes the screen title; otherwise the Album itself is
        // passed.
        if (albumModel.isAllTracks) {
            intent = new Intent(BacktrackitActivity.this, AllArtistTracksActivity.class);
            intent.putExtra("album", albumModel.artist);
            intent.putExtra("title", albumModel.artist.title);
        } else {
            intent = new Intent(BacktrackitActivity.this, AlbumPageActivity.class);
            intent.putExtra("album", albumModel);
        }
        // Both target screens also receive the artist under "artist".
        intent.putExtra("artist", albumModel.artist);
        startActivity(intent);
    }


    /*
     *
     * Menu item clicks
     *
     */
    @Override
    public void onAddSongToPlaylistClicked(SongFile currentItem) {
        // Wraps the single song in a list because the add-to-playlist dialog works on lists.
        ArrayList<SongFile> songFiles = new ArrayList<>();
        songFiles.add(currentItem);
        showAddToPlaylist(songFiles);
    }

    @Override
    public void onEditInfoClicked(SongFile currentItem) {
    }

    @Override
    public void onGoToAlbumClicked(SongFile currentItem) {
        // Builds Album and Artist objects from the song's own fields and routes them through
        // onAlbumClicked; the artist gets only a title.
        Artist artist = new Artist();
        artist.title =  currentItem.getArtistName();
        Album album = new Album();
        album.id = currentItem.getAlbumId();
        album.artist = artist;
        album.title = currentItem.getAlbumName();
        // The album art id is turned into a string to serve as the album's image URL.
        album.imageUrl = currentItem.getAlbumArtId().toString();
        onAlbumClicked(album);
    }

    @Override
    public void onGoToArtistClicked(SongFile currentItem) {
        // The artist is identified only by name here.
        Artist artist = new Artist();
        artist.title =  currentItem.getArtistName();
        openArtistView(artist);
    }

    @Override
    public void onGoToBackingTrackClicked(BackingTrack currentItem) {
        // Results from the backing track page come back under REQUEST_CODE_BACKING_TRACK_PAGE.
        Intent intent = new Intent(this, BackingTrackPageActivity.class);
        intent.putExtra("backingtrack", currentItem);
        startActivityForResult(intent, REQUEST_CODE_BACKING_TRACK_PAGE);
    }

    public void onInteractiveDrumGenreClicked(InteractiveDrumGenre currentItem) {
        InteractiveDrumTracksListActivity.openActivity(this, currentItem);
    }

    public void onPromoClicked(String promoTitle, String promoLink) {

    }

    public void goToPurchaseActivity(String productId) {
        PurchaseActivity.openPurchaseActivity(this, productId);
        // Called right after starting the purchase screen, so that transition uses the slide_in
        // enter and no_change exit animations.
        overridePendingTransition(R.anim.slide_in, R.anim.no_change);
    }

    @Override
    public void onRemoveFromPlaylistClicked(SongFile currentItem, Playlist playlist) {

    }

    public void onSongMoreClicked(SongFile songFile) {
        // Default menu: no playlist, artist link and album image hidden, edit and remove shown,
        // and the go-to row shown.
        onSongMoreClicked(songFile, false);
    }

    public void onSongMoreClicked(SongFile songFile, boolean hideGoToRowItem) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onSongMoreClicked songFile=" + songFile);
        // Arguments map to playlist=null, hideArtistLink=true, hideAlbumImage=true,
        // hideEdit=false, hideGoTo=hideGoToRowItem, hideRemove=false.
        onSongMoreClicked(songFile, null, true, true, false, hideGoToRowItem, false);
    }

    protected void onSongMoreClicked(SongFile songFile, Playlist playlist, boolean hideArtistLink, boolean hideAlbumImage,
                                     boolean hideEdit, boolean hideGoTo, boolean hideRemove) {
        try {
            // newInstance takes hideAlbumImage before hideArtistLink, the reverse of this method's
            // parameter order, so the two must stay swapped when either signature changes.
            SongBottomSheetFragment bottomSheetFragment =
                    SongBottomSheetFragment.newInstance(songFile, playlist, hideAlbumImage, hideArtistLink, hideEdit, hideGoTo, hideRemove);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(bottomSheetFragment, null);
            // commitAllowingStateLoss lets the sheet be added even after the activity has saved
            // its state, where commit() would throw; any other failure is ignored and no sheet
            // appears.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void onSongClicked(SongFile currentItem, List<SongFile> list, boolean showInfoView) {
        // Passes an empty source string to the full overload.
        onSongClicked(currentItem, list, showInfoView, "");
    }

    public void onSongClicked(SongFile currentItem, List<SongFile> list, boolean showInfoView, String files_from) {
        try {
            // A file that no longer exists on disk shows a toast and leaves the queue unchanged.
            File file = new File(currentItem.getPath());
            if (file.exists()) {
                //set songs list
                QueueManager.getInstance(this).setSongs(list, "", files_from);
                if (showInfoView) {
                    Intent intent = new Intent(this, SongInfoActivity.class);
                    // The index comes from indexOf, so it relies on SongFile equality and is -1 if
                    // currentItem is not in list.
                    intent.putExtra("index", list.indexOf(currentItem));
                    startActivityForResult(intent, REQUEST_CODE_SONG_INFO);
                }
            } else {
                Utils.makeToast(this, "Sorry, the file does not exist anymore");
            }
        } catch (Exception e) {
            // Any exception, including a null path rejected by the File constructor, ends in this
            // generic toast.
            Utils.makeToast(this, "Sorry, something went wrong.");
        }
    }

    public void playBackingTrack(BackingTrack backingTrack, ArrayList<BackingTrack> backingTracks, Loop loop) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " playBacking track, loop=" + loop);
        // Only tracks that are accessible and already downloaded go into the queue, each with its
        // path switched to the downloaded file; the passed BackingTrack objects are changed in
        // place.
        ArrayList<SongFile> songFiles = new ArrayList<>();
        for (BackingTrack item: backingTracks) {
            if (item.canBeAccessed() && item.isBackingTrackDownloaded(Utils.getDownloadDirectory(this))) {
                item.setPath(item.getDownloadedFilePath(Utils.getDownloadDirectory(this)));
                songFiles.add(item);
            }
        }
        // The queue is replaced before the service is started, so the index sent below refers to
        // this filtered list.
        QueueManager.getInstance(this).setSongs(songFiles);
        // The index is looked up in the filtered list, so it can differ from the position in
        // backingTracks. For example, with tracks A, B, C where B is not downloaded, the queue is
        // A, C and choosing C sends index 1; a chosen track that was filtered out sends -1. With a
        // loop, its start, end and isByBeat values go to the service as well.
        if (loop != null) {
            MusicService.startActionPlayLoop(this, loop.start, loop.end, loop.isByBeat, songFiles.indexOf(backingTrack));
        } else {
            MusicService.startActionPlaySong(this, songFiles.indexOf(backingTrack));
        }
    }

    public void openSongsListView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openSongsView");
        Intent intent = new Intent(this, SongsListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SONGS_LIST_PAGE);
    }

    public void openArtistsView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openArtistsView");
        Intent intent = new Intent(this, ArtistsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ARTISTS_PAGE);
    }

    public void openArtistView(Artist artist) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openArtistView");
        Intent intent = new Intent(this, ArtistPageActivity.class);
        intent.putExtra("artist", artist);
        startActivity(intent);
    }

    public void openAlbumsView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openAlbumsView");
        Intent intent = new Intent(this, AlbumsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ALBUMS_PAGE);
    }

    public void openChordProgView(String key) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openChordProgView");
        Intent intent = new Intent(this, ChordsProgressionActivity.class);
        // The key extra is added only for a non-empty key, so the target sees no key rather than
        // an empty one.
        if (key != null && !key.isEmpty())
            intent.putExtra("key", key);
        startActivityForResult(intent, REQUEST_CODE_BRAVARO_PAGE);
    }

    public void openPianoChords() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openPianoChords");
        Intent intent = new Intent(this, PianoChordsActivity.class);
        startActivity(intent);
    }

    public void openFavoriteBTracks() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openFavoriteBTracks");
        // Favourites reuse the backing track list screen through a Genre built from two fixed
        // strings.
        Genre genre = new Genre("Favorite BTracks", "favoriteTracks");
        BTracksListActivity.openActivity(this, genre);
    }

    public void openCircleOfFifths() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openCircleOfFifths");
        CircleOfFifthsActivity.openActivity(this);
    }

    public void openMetronome() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openMetronome");
        MetronomeActivity.openActivity(this);
    }

    public void openLoopsView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openLoopsView");
        LoopsListActivity.openActivity(this);
    }

    public void openPlaylistsView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openPlaylistsView");
        Intent intent = new Intent(this, PlaylistsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PLAYLISTS_PAGE);
    }

    public void openGuitarScalesView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openGuitarScalesView");
        Intent intent = new Intent(this, ScaleActivity.class);
        startActivityForResult(intent, 110);
    }

    public void openGenreActivity(Genre genre) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openGenreActivity");
        // Genres with sub-genres open the sub-genre screen; the others go straight to their track
        // list.
        if (genre.hasSubGenres) {
            SubGenresActivity.openActivity(this, genre);
        } else {
            BTracksListActivity.openActivity(this, genre);
        }
    }

    public void openGuitarChordsView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openGuitarChordsView");
        Intent intent = new Intent(this, GuitarChordsActivity.class);
        startActivity(intent);
    }

    public void openKeysView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openKeysView");
        Intent intent = new Intent(this, KeysListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_KEYS_PAGE);
    }

    public void openTemposView() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openTemposView");
        Intent intent = new Intent(this, TemposListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TEMPOS_PAGE);
    }

    public void openInteractiveDrumMainPage() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openInteractiveDrumList");
        InteractiveDrumsActivity.openActivity(this);
    }

    public void openAlleVik() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openAlleVik");
        Intent intent = new Intent(this, AlleVikActivity.class);
        startActivityForResult(intent, REQUEST_CODE_EAR_TRAINING_PAGE);
    }

    public void openChordsLooper() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openChordsLooper");
        ChordsLooperActivity.openActivity(this);
    }

    public void openPianoScalesView(String key) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openPianoScalesView");
        Intent intent = new Intent(this, ScaleActivity.class);
        // The same ScaleActivity serves piano and guitar, and the ispiano extra picks which.
        intent.putExtra("ispiano", true);
        if (key != null && !key.isEmpty()) {
            intent.putExtra("key", key);
            // The scale extra is the last three characters of key. A key of length 5 gives the
            // characters at indices 2 to 4, and a non-empty key shorter than three characters
            // makes substring throw StringIndexOutOfBoundsException, which is not caught here.
            intent.putExtra("scale", key.substring(key.length() - 3));
        }
        startActivityForResult(intent, REQUEST_CODE_PIANO_PAGE);
    }

    public void openGuitarScalesView(String key) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " openGuitarScalesView");
        Intent intent = new Intent(this, ScaleActivity.class);
        // Same as the piano version, but with ispiano false and request code 110 instead of
        // REQUEST_CODE_PIANO_PAGE.
        intent.putExtra("ispiano", false);
        if (key != null && !key.isEmpty()) {
            intent.putExtra("key", key);
            intent.putExtra("scale", key.substring(key.length() - 3));
        }
        startActivityForResult(intent, 110);
    }

    public void onLinkClicked(String link) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " onLinkClicked");
        try {
            // The click is logged through AmplitudeLogger with the link before the viewer is
            // opened.
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("link", link);
            AmplitudeLogger.logEvent(this, "Clicked Link", eventProperties);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
            // If no app can handle the link, or the link is null, the exception is swallowed and
            // nothing opens.
            startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * ThreadMode.MAIN runs this on the UI thread, so it can touch the views whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEvent event) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onMessageEvent =" + event);
        if (mMiniplayer == null) return;

        // 88: song changed, 89: no song
        if (event.event == 88) {
            mMiniplayer.setVisibility(View.VISIBLE);
            // event.index points into the current queue; the song is read from there rather than
            // carried in the event.
            SongFile songFile = QueueManager.getInstance(this).getSongs().get(event.index);
            handleOnSongChanged(songFile);
        } else if (event.event == 89) {
            mMiniplayer.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the same fields as onResume: artist, title, album art, and the play or pause icon
     * taken from the service's static playing flag.
     */
    private void handleOnSongChanged(SongFile songFile) {
        if (mMiniplayer == null) return;
        mMiniplayer.setVisibility(View.VISIBLE);
        mMiniPlayerArtist.setText(songFile.getArtistName());
        mMiniPlayerSongTitle.setText(songFile.getTitle());
        Glide.with(this)
                .load(songFile.getAlbumArtId())
                .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
                .thumbnail(Glide.with(this)
                        .load(R.drawable.ph_song_32dp))
                .into(mMiniPlayerImage);
        if (MusicService.mIsPlaying) {
            mMiniPlayerPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        } else {
            mMiniPlayerPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }

    protected void showAddToPlaylist(ArrayList<SongFile> songFiles) {
        // A second request while the dialog is showing is ignored, so only one add-to-playlist
        // dialog is open at a time.
        if (mAddToPlaylistDialog != null && mAddToPlaylistDialog.isShowing()) {
            return;
        }
        mAddToPlaylistDialog = new AddToPlaylistDialog(this, songFiles);
        mAddToPlaylistDialog.show();
    }


    @Override
    public void onDeletePlaylistClicked(final Playlist item) {
        // Uses the custom_dialog layout with its own OK and Cancel buttons instead of the
        // builder's buttons, so each button must dismiss the dialog itself.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder1.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText("Delete Playlist?");
        ((TextView) dialogView.findViewById(R.id.tv_dialog_message)).setText("Are you sure you want to delete " + item.title + "?");
        dialogView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read mDeletePlaylistDialog when clicked, which works because the
                // field is assigned before show below; the dialog closes before the delete starts.
                mDeletePlaylistDialog.dismiss();
                deletePlaylist(item);
            }
        });
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeletePlaylistDialog.dismiss();
            }
        });
        mDeletePlaylistDialog = builder1.create();
        mDeletePlaylistDialog.show();
    }

    @Override
    public void onRenamePlaylistClicked(final Playlist item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BacktrackitActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_input_dialog, null);
        builder.setView(dialogView);

        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText("Rename Playlist");

        // Prefilled with the current name so the user edits it rather than retyping it.
        final EditText edittext = dialogView.findViewById(R.id.edit1);
        edittext.setText(item.title);
        edittext.setHint("Playlist name");

        Button okBtn = dialogView.findViewById(R.id.bt_ok);
        okBtn.setText("Rename");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = edittext.getText().toString();
                // An empty name keeps the dialog open with an error on the field; any non-empty
                // name, even one made only of spaces, starts the rename and closes the dialog.
                if (!title.isEmpty()) {
                    renamePlaylist(item, title);
                    mRenamePlaylistDialog.dismiss();
                } else {
                    edittext.setError("Please input a name");
                }
            }
        });
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRenamePlaylistDialog.dismiss();
            }
        });
        mRenamePlaylistDialog = builder.create();
        try {
            // Asking for a visible soft input state before show makes the keyboard open with the
            // dialog; a failure here is only logged and the dialog still shows.
            Window window = mRenamePlaylistDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } catch (Exception e) {
            Log.w("Playlists", "error showing keyboard e=" + e);
        }
        mRenamePlaylistDialog.show();
    }

    private void renamePlaylist(Playlist item, String title) {
        // The helper call runs on an io thread and its result is handled on the main thread; the
        // Disposable is not kept, so the call runs to completion even if this activity goes away.
        BacktrackitApp.helper.renamePlaylist(item, title).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean result) {
                // The result is broadcast as PlaylistEvent 71 with the returned flag; errors post
                // nothing, so listeners hear nothing on failure.
                EventBus.getDefault().post(new PlaylistEvent(71, result.booleanValue()));
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void deletePlaylist(Playlist item) {
        BacktrackitApp.helper.deletePlaylist(item).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Playlist>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Playlist result) {
                // Success posts PlaylistEvent 72 with the helper's returned playlist, and an error
                // posts the same code with null, so listeners can tell a failure by the null
                // playlist.
                EventBus.getDefault().post(new PlaylistEvent(72, result));
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new PlaylistEvent(72, null));
            }
        });
    }

    /**
     * Analytics failures, including a null item, are swallowed so they cannot interrupt the
     * caller.
     */
    protected void logAddToFavoriteEvent(BackingTrack currentItem) {
        try {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("trackName", currentItem.getTitle());
            AmplitudeLogger.logEvent(this, "Add to Favorites Backing Track", eventProperties);
        } catch (Exception e) {
        }
    }

    protected void showChordView(final ViewGroup container, final String chordName) {
        // Both protected entry points funnel into the private overload with exactly one of chord
        // or chordName set.
        showChordView(container, null, chordName);
    }

    protected void showChordView(final ViewGroup container, final Chord chord) {
        showChordView(container, chord, null);
    }

    /* Show chord in popup window. */
    private void showChordView(final ViewGroup container, final Chord chord, final String chordName) {
        try {
            // A popup already on screen blocks a second one.
            if (mChordPopup != null && mChordPopup.isShowing()) return;
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The popup is full-screen and focusable, so it takes key events and touches; making
            // the content focusable in touch mode lets the back key reach the listener below.
            mChordPopup = new PopupWindow(inflater.inflate(R.layout.dialog_chord, container, false),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mChordPopup.getContentView().setFocusableInTouchMode(true);
            mChordPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back dismisses the popup and is consumed; other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            mChordPopup.dismiss();
                        } catch (Exception e) {
                        }
                        return true;
                    }
                    return false;
                }
            });
            // A Chord object is named in the app's note-naming convention and its root is styled
            // by ChordUtils; a plain name is shown exactly as given.
            final String displayName = chord != null ? chord.getDisplayName(BacktrackitApp.sNotesNamingConvention) : chordName;
            final TextView chordNameView = (TextView) mChordPopup.getContentView().findViewById(R.id.tv_chord_name);
            chordNameView.setText(displayName);
            if (chord != null) {
                ChordUtils.beautifyChordTextView(chordNameView, chord.getDisplayRoot(BacktrackitApp.sNotesNamingConvention));
            }
            // A tap anywhere on the full-screen content closes the popup.
            mChordPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mChordPopup.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            mChordPopup.showAtLocation(container, Gravity.CENTER, 0, 0);
            // The chord diagram is built in a posted runnable, so it is added after showAtLocation
            // has returned; the runnable reads mChordPopup at the moment it runs.
            mChordPopup.getContentView().post(new Runnable() {
                @Override
                public void run() {
                    final LinearLayout chordViewWrapper = mChordPopup.getContentView().findViewById(R.id.root_view);
                    final View chordView = chord != null ? ChordViewBuilder.getGuitarChordView(BacktrackitActivity.this, chord)
                            : ChordViewBuilder.getGuitarChordView(BacktrackitActivity.this, chordName);
                    chordViewWrapper.addView(chordView);
                }
            });
        } catch (final Exception e) {
            // Failures are only logged and swallowed.
            e.printStackTrace();
            Log.w(TAG, "exception showing chord popup e=" + e);
        }
    }


    void startMyTask(AsyncTask asyncTask) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets tasks run in parallel rather than one
        // after another, as they would with execute().
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A single String argument picks this overload over the varargs one.
     */
    void startMyTask(AsyncTask asyncTask, String string) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, string);
    }

    void startMyTask(AsyncTask asyncTask, Object... objects) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
    }

}
