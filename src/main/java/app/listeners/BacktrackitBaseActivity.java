/*
 * Base activity that keeps a mini player bar in step with playback and serves the song and
 * playlist option sheets, the rename and delete playlist dialogs, and navigation to album, artist,
 * genre, purchase and music tool screens. onCreate finds the mini player views, which stay null
 * when a layout lacks them, and both onMessageEvent and onResume skip bar work when miniPlayerView
 * is null. onStart registers with EventBus and onStop unregisters, so PlayerMessage events only
 * reach a started screen, and onResume repaints the bar from MusicService and PlaylistManager
 * state. Playlist rename and delete run as RxJava Singles on the io scheduler and report on the
 * main thread.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.AlbumPageActivity;
import com.zallatix.backtrackit.activities.AllArtistTracksActivity;
import com.zallatix.backtrackit.activities.ArtistPageActivity;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;
import com.zallatix.backtrackit.activities.ChordsProgressionActivity;
import com.zallatix.backtrackit.activities.GuitarChordsActivity;
import com.zallatix.backtrackit.activities.ScaleActivity;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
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

import app.analytics.Analytics;
import app.audio.PlayerEffects;
import app.billing.ToastHelper;
import app.db.AppDatabase;
import app.db.PlaylistDeleteTask;
import app.db.PlaylistRenameTask;
import app.events.PlayerMessage;
import app.events.PlaylistManager;
import app.parser.table.AddToPlaylistDialog;
import app.parser.table.DisplayUtils;
import app.parser.table.PlaylistOptionsSheet;
import app.parser.table.SongOptionsSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract, so concrete screens supply the layout; the class is the click listener for the play
 * button and the mini player bar, and the listener for both option sheets.
 */
public abstract class BacktrackitBaseActivity extends AppCompatActivity implements View.OnClickListener, SongOptionsSheet.SongActionListener, PlaylistOptionsSheet.PlaylistOptionsListener {
    /**
     * Always 0, assigned once in the static initializer at the end of the class.
     */
    public static final int defaultId;
    /**
     * Kept so showSongListDialog can refuse to open a second add-to-playlist dialog while one is
     * still showing.
     */
    public AddToPlaylistDialog songListDialog;
    /**
     * Held in a field so the button listeners built in onRenamePlaylist can dismiss it later; each
     * call replaces it.
     */
    public AlertDialog renameDialog;
    /**
     * Held in a field for the same reason as renameDialog, by the listeners built in
     * onDeletePlaylist.
     */
    public AlertDialog deleteDialog;
    /**
     * Checked by showChordPopup to tell whether a chord popup is already visible before building a
     * new one.
     */
    public PopupWindow chordPopup;
    public ImageView playButton;
    /**
     * Null when the layout has no mini player; onMessageEvent and onResume treat null as the
     * signal to skip all mini player updates.
     */
    public View miniPlayerView;
    public ImageView miniPlayerImage;

    /**
     * Title and artist labels of the current song, filled by onMessageEvent and onResume.
     */
    public TextView titleView;
    public TextView artistView;

    /**
     * Builds a full-screen chord popup showing the chord name, styled from its root, and a chord
     * drawing added later by ChordViewRunnable. Clicks go to DialogDismissClickListener and keys
     * to DialogBackKeyListener. Any exception while building or showing it is printed and logged
     * as a warning, and no popup appears.
     */
    public void showChordPopup(ViewGroup root, Chord chord) {
        try {
            // A call while the popup is visible does nothing, so repeated taps cannot stack popups
            // on top of each other.
            if (this.chordPopup == null || !this.chordPopup.isShowing()) {
                Object inflater = this.getSystemService("layout_inflater");


                // Full-size and focusable, so the content view can receive
                // the back key.
                this.chordPopup = new PopupWindow(((LayoutInflater) inflater).inflate(R.layout.dialog_chord, root, false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // Without focus in touch mode the content view gets no key events, so the key
                // listener set next would never run.
                this.chordPopup.getContentView().setFocusableInTouchMode(true);
                this.chordPopup.getContentView().setOnKeyListener(new DialogBackKeyListener(this));
                String displayName = null;
                if (chord != null) {
                    displayName = chord.getDisplayName(BacktrackitApp.noteLanguage);
                }

                View contentView = this.chordPopup.getContentView();
                TextView nameView = (TextView) contentView.findViewById(R.id.tv_chord_name);
                nameView.setText(displayName);
                ChordUtils.beautifyChordTextView(nameView, chord.getDisplayRoot(BacktrackitApp.noteLanguage), 1.5F, DisplayUtils.textColor);
                this.chordPopup.getContentView().setOnClickListener(new DialogDismissClickListener(this));
                this.chordPopup.showAtLocation(root, Gravity.CENTER, 0, 0);
                // Posted to the content view after showAtLocation, so the runnable runs once the
                // popup view is already attached to its window.
                this.chordPopup.getContentView().post(new ChordViewRunnable(this, chord, null));
            }

        } catch (Exception error) {
            error.printStackTrace();
            Log.w("BacktrackitActivity: ", "exception showing chord popup e=" + error);
        }

    }

    /**
     * Opens the song option sheet with the playlist option and edit info turned on, no playlist,
     * and no remove row or page-origin flags.
     */
    public void onSongFileSelected(SongFile songFile) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity: onSongMoreClicked songFile=" + songFile);
        this.showSongDialog(songFile, (Playlist) null, true, true, false, false, false);
    }

    /**
     * Opens the interactive drum track list for the chosen genre, passed as the "genre" extra,
     * with request code 2348.
     */
    public void onDrumGenreSelected(InteractiveDrumGenre genre
    ) { 
        Intent in = new Intent(this, InteractiveDrumTracksListActivity.class);
        in.putExtra("genre", genre);
        this.startActivityForResult(in, 2348);
    }

    /**
     * Does nothing in this class.
     */
    public void onNamePairSelected(String text, String url) {}

    /**
     * Only two ids are handled: the play button toggles play and pause through MusicService, and
     * the mini player bar opens the song screen at the current index; any other id returns at
     * once.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_play) {
            if (id != R.id.mini_player) {
                return;
            }

            Intent intent = new Intent(this, SongInfoActivity.class);
            // The "miniplayer" flag tells the song screen it was opened from the bar; request code
            // 319 is shared with playSongFile.
            intent.putExtra("index", MusicService.currentSongIndex);
            intent.putExtra("miniplayer", true);
            this.startActivityForResult(intent, 319);
        } else {
            MusicService.startActionTogglePlayPause(this);
        }

    }


    /**
     * Looks up the mini player views right after super.onCreate; views missing from the layout
     * stay null and simply get no click listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setStatusBarColor(this, 0);
        TextView artist = (TextView) this.findViewById(R.id.tv_current_song_artist);
        this.artistView = artist;
        TextView title = (TextView) this.findViewById(R.id.tv_current_song_title);
        this.titleView = title;
        ImageView image = (ImageView) this.findViewById(R.id.mini_player_imageView);
        this.miniPlayerImage = image;
        View miniPlayer = this.findViewById(R.id.mini_player);
        this.miniPlayerView = miniPlayer;
        // Assigns playButton and keeps the same view as a plain View for the null check that
        // follows.
        View play = (View) (this.playButton = (ImageView) this.findViewById(R.id.iv_play));
        if (play != null) {
            play.setOnClickListener(this);
        }

        if (this.miniPlayerView != null) {
            if (this.miniPlayerView != null) {
                this.miniPlayerView.setOnClickListener(this);
            }
        }

    }

    /**
     * Called on the main thread for each PlayerMessage posted while the screen is registered. Type
     * 88 shows the bar and fills it from the playlist song at event.index, choosing the pause or
     * play icon from MusicService.isPlaying; type 89 hides the bar; any other type changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessage event) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity: onMessageEvent =" + event);
        if (this.miniPlayerView != null) {
            switch (event.type) {
                case 88:
                    this.miniPlayerView.setVisibility(View.VISIBLE);
                    // event.index is read against the PlaylistManager song list, so the event must
                    // carry an index valid for the current playlist.
                    SongFile song = PlaylistManager.getInstance(this).songs.get(event.index);
                    View miniPlayer = this.miniPlayerView;
                    if (miniPlayer != null) {
                        miniPlayer.setVisibility(View.VISIBLE);
                        this.artistView.setText((CharSequence) song.getArtistName());
                        this.titleView.setText((CharSequence) song.getTitle());
                        // Loads the album art resized to a DisplayUtils.thumbnailSize square, with
                        // the ph_song_32dp drawable as a thumbnail request shown while the art
                        // loads.
                        Glide.with(this).load(song.getAlbumArtId()).override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize).thumbnail(Glide.with(this).load(R.drawable.ph_song_32dp)).into(this.miniPlayerImage);
                        if (MusicService.isPlaying) {
                            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                        } else {
                            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                        }
                    }
                    break;
                case 89:
                    this.miniPlayerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Repaints the bar because events posted while stopped never arrived, the EventBus
     * subscription being dropped in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (this.miniPlayerView == null) {
                return;
            }

            // The bar shows only when the service has started, the playlist is non-null and
            // non-empty, and currentSongIndex is 0 or more; otherwise it is hidden, and any
            // exception, such as an index past the end of the list, also hides it.
            if (MusicService.serviceStarted && PlaylistManager.getInstance(this).songs != null && !PlaylistManager.getInstance(this).songs.isEmpty() && MusicService.currentSongIndex > -1) {
                SongFile song = PlaylistManager.getInstance(this).songs.get(MusicService.currentSongIndex);
                this.artistView.setText((CharSequence) song.getArtistName());
                this.titleView.setText((CharSequence) song.getTitle());
                Glide.with(this).load(song.getAlbumArtId()).override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize).thumbnail(Glide.with(this).load(R.drawable.ph_song_32dp)).into(this.miniPlayerImage);
                // The icon here follows PlayerEffects.isPlaying, whereas onMessageEvent reads
                // MusicService.isPlaying.
                if (PlayerEffects.getInstance(this).isPlaying()) {
                    this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                } else {
                    this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                }

                this.miniPlayerView.setVisibility(View.VISIBLE);
            } else {
                this.miniPlayerView.setVisibility(View.GONE);
            }

        } catch (Exception error) {
            this.miniPlayerView.setVisibility(View.GONE);
        }

    }

    /**
     * When the chosen file still exists on disk, replaces the playlist with songFileList under
     * playlistId and, if asked, opens the song screen with request code 319. A missing file shows
     * a "does not exist" toast and leaves the playlist as it was; any exception shows a generic
     * error toast.
     */
    public void playSongFile(SongFile songFile, List<SongFile> songFileList, boolean openSongInfo, String playlistId) {
        try {
            if ((new File(songFile.getPath())).exists()) {
                PlaylistManager.getInstance(this).setPlaylist(songFileList, "", playlistId);
                if (openSongInfo) {
                    Intent intent = new Intent(this, SongInfoActivity.class);
                    // indexOf gives -1 when songFile is not in songFileList, and that -1 is sent
                    // as the index extra.
                    intent.putExtra("index", songFileList.indexOf(songFile));
                    this.startActivityForResult(intent, 319);
                }
            } else {
                ToastHelper.postMessage(this, "Sorry, the file does not exist anymore", Toast.LENGTH_SHORT);
            }

        } catch (Exception error) {
            ToastHelper.postMessage(this, "Sorry, something went wrong.", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Shows the song option sheet. Any exception while showing it, for example after the activity
     * state is saved, is swallowed and no sheet appears.
     */
    public void showSongDialog(SongFile songFile, Playlist playlist, boolean showPlaylistOption, boolean showEditInfo, boolean showRemoveRow, boolean fromAlbumPage, boolean fromBackingTrackPage) {
        try {
            // newInstance takes showEditInfo before showPlaylistOption, the reverse of this
            // method's parameter order.
            SongOptionsSheet bottomSheetDialogFragment = SongOptionsSheet.newInstance(songFile, playlist, showEditInfo, showPlaylistOption, showRemoveRow, fromAlbumPage, fromBackingTrackPage);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            bottomSheetDialogFragment.show(fragmentManager, (String) null);
        } catch (Exception error) {
            ;
        }

    }

    /**
     * Genres with sub-genres open the sub-genre list; all others go straight to the track list
     * through BTracksListActivity.startForGenre.
     */
    public void openGenre(Genre genre) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openGenreActivity");
        if (genre.hasSubGenres) {
            Intent intent = new Intent(this, SubGenresActivity.class);
            intent.putExtra("genre", genre);
            this.startActivity(intent);
        } else {
            BTracksListActivity.startForGenre(this, genre);
        }
    }

    /**
     * Builds a new playlist from the tracks that can be accessed and are already downloaded, then
     * plays track, as a loop when loop is not null. Example: tracks A, B (not downloaded), C with
     * track C gives the playlist A, C and index 1; if track itself was filtered out, indexOf
     * passes -1 to MusicService.
     */
    public void playBackingTrack(BackingTrack track, ArrayList<BackingTrack> tracks, Loop loop) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  playBacking track, loop=" + loop);
        ArrayList<SongFile> songs = new ArrayList<>();
        // only accessible tracks that are already downloaded can be played
        for (BackingTrack backingTrack : tracks) {
            if (backingTrack.canBeAccessed()) {
                if (backingTrack.isBackingTrackDownloaded(this.getFilesDir())) {
                    // Changes the caller's BackingTrack objects so their path points at the
                    // downloaded file under getFilesDir.
                    backingTrack.setPath(backingTrack.getDownloadedFilePath(this.getFilesDir()));
                    songs.add(backingTrack);
                }
            }
        }
        // The playlist is replaced before playback starts, so the index passed to MusicService
        // refers to this filtered list.
        PlaylistManager.getInstance(this).setPlaylist(songs, "", "");
        if (loop != null) {
            // Loop bounds and the by-beat flag come from loop; the song index is the same one
            // computed for plain playback.
            MusicService.startActionPlayLoop(this, loop.start, loop.end, loop.isByBeat, songs.indexOf(track));
        } else {
            MusicService.startActionPlaySong(this, songs.indexOf(track));
        }
    }

    /**
     * Wraps the single song in a list so one add-to-playlist dialog serves both single songs and
     * groups.
     */
    @Override
    public void onAddToPlaylist(SongFile songFile) {
        List songFileList = (List) (new ArrayList());
        songFileList.add(songFile);
        this.showSongListDialog((ArrayList) songFileList);
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onRemoveFromPlaylist(SongFile songFile, Playlist playlist) {}

    /**
     * Does nothing in this class.
     */
    @Override
    public void onEditInfo(SongFile songFile) {}

    /**
     * Asks for confirmation in a custom dialog naming the playlist. OK dismisses it and deletes
     * the playlist from the app database; Cancel only dismisses.
     */
    @Override
    public void onDeletePlaylist(final Playlist playlist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.custom_dialog, (ViewGroup) null);
        builder.setView(dialogView);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        tv_title.setText("Delete Playlist?");
        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        tv_message.setText((CharSequence) ("Are you sure you want to delete " + playlist.title + "?"));
        Button btn_ok = (Button) dialogView.findViewById(R.id.bt_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                BacktrackitBaseActivity.this.deleteDialog.dismiss();
                AppDatabase database = BacktrackitApp.database;
                // subscribeOn runs the task on an io thread and observeOn delivers the result on
                // the main thread; their order in the chain does not change that.
                PlaylistDeleteTask task = new PlaylistDeleteTask(database, playlist);
                // The outcome is posted by PlaylistResultCallback (event 72).
                Single.fromCallable(task).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PlaylistResultCallback(BacktrackitBaseActivity.this));
            }
        });
        Button btn_cancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                BacktrackitBaseActivity.this.deleteDialog.dismiss();
            }
        });
        // Stored before show so the button listeners, which run later, can dismiss this dialog.
        this.deleteDialog = builder.create();
        this.deleteDialog.show();
    }

    /**
     * Opens a new add-to-playlist dialog only when none is showing; a call while one is open is
     * ignored and its songs are dropped.
     */
    public void showSongListDialog(ArrayList<SongFile> songs) {
        if (this.songListDialog == null || !this.songListDialog.isShowing()) {
            this.songListDialog = new AddToPlaylistDialog(this, songs);
            this.songListDialog.show();
        }

    }


    /**
     * Shows an input dialog prefilled with the current title. Renaming goes through
     * PlaylistRenameTask on an io thread, and the result reaches BooleanResultCallback on the main
     * thread.
     */
    @Override
    public void onRenamePlaylist(final Playlist playlist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.custom_input_dialog, (ViewGroup) null);
        builder.setView(dialogView);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        tv_title.setText("Rename Playlist");
        final EditText et_input = (EditText) dialogView.findViewById(R.id.edit1);
        et_input.setText((CharSequence) playlist.title);
        et_input.setHint((CharSequence) "Playlist name");
        Button btn_ok = (Button) dialogView.findViewById(R.id.bt_ok);
        btn_ok.setText((CharSequence) "Rename");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String value = et_input.getText().toString();
                // Only an empty string is refused and keeps the dialog open with an error; a name
                // made only of spaces is not empty and is accepted.
                if (!value.isEmpty()) {
                    AppDatabase database = BacktrackitApp.database;
                    PlaylistRenameTask task = new PlaylistRenameTask(database, playlist, value);
                    Single.fromCallable(task).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BooleanResultCallback(BacktrackitBaseActivity.this));
                    // Dismissed right after subscribing, so the dialog closes before the rename
                    // finishes and the outcome is known only to BooleanResultCallback.
                    BacktrackitBaseActivity.this.renameDialog.dismiss();
                } else {
                    et_input.setError((CharSequence) "Please input a name");
                }

            }
        });
        Button btn_cancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                BacktrackitBaseActivity.this.renameDialog.dismiss();
            }
        });
        this.renameDialog = builder.create();

        try {
            Window window = this.renameDialog.getWindow();
            if (window != null) {
                // The keyboard opens with the dialog. A
                // failure is only logged, and the dialog still shows.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } catch (Exception error) {
            Log.w("Playlists", "error showing keyboard e=" + error);
        }

        this.renameDialog.show();
    }

    /**
     * Builds a minimal Album from the song's album id, name and art, with an Artist holding only
     * the artist name, and opens it through onOptionSelected.
     */
    @Override
    public void onGoToAlbum(SongFile songFile) {
        Artist artistInfo = new Artist();
        artistInfo.title = songFile.getArtistName();
        Album albumInfo = new Album();
        albumInfo.id = songFile.getAlbumId();
        albumInfo.artist = artistInfo;
        albumInfo.title = songFile.getAlbumName();
        // getAlbumArtId must not return null here, since toString is called on it directly.
        albumInfo.imageUrl = songFile.getAlbumArtId().toString();
        this.onOptionSelected(albumInfo);
    }

    /**
     * Opens the artist page with an Artist that carries only the song's artist name.
     */
    @Override
    public void onGoToArtist(SongFile songFile) {
        Artist artistInfo = new Artist();
        artistInfo.title = songFile.getArtistName();
        this.openArtistPage(artistInfo);
    }

    /**
     * Opens the backing track page for the given track, with request code 999.
     */
    @Override
    public void onGoToBackingTrack(BackingTrack backingTrack) {
        Intent in = new Intent(this, BackingTrackPageActivity.class);
        in.putExtra("backingtrack", backingTrack);
        this.startActivityForResult(in, 999);
    }

    /**
     * Logs a "Clicked Link" analytics event with the text, then opens the text as a VIEW intent
     * URI.
     */
    public void onTextSelected(String text) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  onLinkClicked");

        try {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("link", text);
            Analytics.logEvent(this, "Clicked Link", properties);
            Intent intent = new Intent("android.intent.action.VIEW");
            // If parsing fails or no app can handle the URI, the exception is swallowed and
            // nothing opens.
            Uri data = Uri.parse(text);
            intent.setData(data);
            this.startActivity(intent);
        } catch (Exception error) {
            ;
        }

    }

    /**
     * An all-tracks entry opens the artist's full track list; any other album opens the album
     * page. Both intents also carry the artist under the "artist" key.
     */
    public void onOptionSelected(Album album) {
        Intent intent;
        if (album.isAllTracks) {
            intent = new Intent(this, AllArtistTracksActivity.class);
            // The "album" key carries the Artist here, not the Album, and album.artist must not be
            // null because its title is read next.
            intent.putExtra("album", album.artist);
            intent.putExtra("title", album.artist.title);
        } else {
            intent = new Intent(this, AlbumPageActivity.class);
            intent.putExtra("album", album);
        }

        intent.putExtra("artist", album.artist);
        this.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BacktrackitActivity: ", "onDestroy");
    }

    /**
     * The check avoids registering twice, which EventBus rejects with an exception, for example
     * when onStart runs again without a matching onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Paired with onStart, so no PlayerMessage reaches this screen while it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Starts the purchase screen tagged with source, using slide_in as the entering and no_change
     * as the exiting transition.
     */
    public void openPurchase(String source) {
        PurchaseActivity.start(this, source);
        this.overridePendingTransition(R.anim.slide_in, R.anim.no_change);
    }

    public void openArtistPage(Artist artistInfo) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openArtistView");
        Intent intent = new Intent(this, ArtistPageActivity.class);
        intent.putExtra("artist", artistInfo);
        this.startActivity(intent);
    }

    /**
     * Opens the chord progression screen with request code 2349, adding the "key" extra only when
     * keyString is non-null and non-empty.
     */
    public void openBravaRo(String keyString) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openChordProgView");
        Intent intent = new Intent(this, ChordsProgressionActivity.class);
        if (keyString != null && !keyString.isEmpty()) {
            intent.putExtra("key", keyString);
        }

        this.startActivityForResult(intent, 2349);
    }

    public void openGuitarChords() {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openGuitarChordsView");
        Intent intent = new Intent(this, GuitarChordsActivity.class);
        this.startActivity(intent);
    }

    /**
     * Opens the scale screen in guitar mode with request code 110, passing the key and its scale
     * when a key is given.
     */
    public void openGuitarScales(String keyString) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openGuitarScalesView");
        Intent intent = new Intent(this, ScaleActivity.class);
        intent.putExtra("ispiano", false);
        if (keyString != null && !keyString.isEmpty()) {
            intent.putExtra("key", keyString);
            // The scale is the last three characters of the key, so "A min" gives "min"; a
            // non-empty key shorter than three characters makes substring throw, and nothing here
            // catches it.
            String scale = keyString.substring(keyString.length() - 3);
            intent.putExtra("scale", scale);
        }

        this.startActivityForResult(intent, 110);
    }

    /**
     * Same as openGuitarScales, except that "ispiano" is true and the request code is 2352.
     */
    public void openPianoScales(String keyString) {
        FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openPianoScalesView");
        Intent intent = new Intent(this, ScaleActivity.class);
        intent.putExtra("ispiano", true);
        if (keyString != null && !keyString.isEmpty()) {
            intent.putExtra("key", keyString);
            String scale = keyString.substring(keyString.length() - 3);
            intent.putExtra("scale", scale);
        }

        this.startActivityForResult(intent, 2352);
    }

    static {
        defaultId = 0;
    }
}
