/*
 * Lets the user add a fixed list of songs to an existing playlist or to a new one. onCreate wires
 * the views and starts loading the playlists through BacktrackitApp.helper. The result is turned
 * into DisplayView rows for a MainAdapter, and tapping a row comes back through onPlaylistClicked.
 * Each helper call does its work on the io scheduler and reports on the main thread, with setBusy
 * showing the progress bar while it runs. The create button opens a second input dialog whose name
 * goes to createPlaylist with the same songs, and a successful add or create shows a toast and
 * closes this dialog.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.PlaylistEvent;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddToPlaylistDialog extends AlertDialog implements MainAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Songs given at construction. Every add or create uses this same list, and its size picks the
     * singular or plural toast text.
     */
    private ArrayList<SongFile> mSongs;
    private RecyclerView mRecyclerView;
    private Button mCancelButton;
    private Button mNewPlaylistButton;
    /**
     * The listeners built in showCreatePlaylistDialog read this field only when clicked. By then
     * builder.create() has assigned it, even though it is set after they are attached.
     */
    private AlertDialog mCreatePlaylistDialog;
    private MainAdapter mAdapter;
    private ProgressBar mProgressBar;
    private TextView mMessageTextView;

    public AddToPlaylistDialog(Context context, ArrayList<SongFile> songs) {
        super(context);
        mSongs = songs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_to_playlist_dialog);
        mRecyclerView = findViewById(R.id.recyclerview_playlists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // add divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mCancelButton = findViewById(R.id.bt_cancel);
        mNewPlaylistButton = findViewById(R.id.bt_create);
        mProgressBar = findViewById(R.id.progress_bar);
        mMessageTextView = findViewById(R.id.tv_message);

        mCancelButton.setOnClickListener(this);
        mNewPlaylistButton.setOnClickListener(this);

        // The progress bar stays visible until this load succeeds or fails.
        loadAllPlaylists();
    }

    /**
     * A null or empty list only shows the empty message and leaves the RecyclerView without an
     * adapter. Otherwise the rows get an adapter with this dialog as the click listener.
     */
    private void showPlaylists(final ArrayList<DisplayView> playlists) {
        setBusy(false);
        if (playlists == null || playlists.isEmpty()) {
            mMessageTextView.setVisibility(View.VISIBLE);
        } else {
            mAdapter = new MainAdapter(playlists, this);
            mRecyclerView.setAdapter(mAdapter);
            // In this branch the list is non-empty, so this always hides the message.
            mMessageTextView.setVisibility(playlists.size()==0 ? View.VISIBLE : View.GONE);
        }
    }

    private void setBusy(boolean flag) {
        mProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * Tapping a playlist row adds all songs at once, with no confirm step.
     */
    @Override
    public void onPlaylistClicked(final Playlist item) {
        addSongsToPlaylist(item);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_create:
                showCreatePlaylistDialog();
                break;

        }
    }

    private void addSongsToPlaylist(final Playlist item) {
        setBusy(true);
        // subscribeOn moves the helper's work onto the io scheduler wherever it sits in the chain.
        // observeOn delivers the result on the main thread so the views and the toast can be
        // touched.
        BacktrackitApp.helper.addSongsToPlaylist(item, mSongs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Playlist>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Playlist playlist) {
                        setBusy(false);
                        String msg = mSongs.size() == 1 ? "Song added to " + playlist.title :
                                "Songs added to " + playlist.title;
                        Utils.makeToast(BacktrackitApp.get(), msg);
                        // Tells other EventBus subscribers which playlist changed, passing the id
                        // as text together with the added songs. The 70 is passed through as
                        // given.
                        EventBus.getDefault().post(new PlaylistEvent(70,
                                String.valueOf(playlist.mId), mSongs));
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the progress bar. No message is shown and the
                        // dialog stays open, so the user can pick again.
                        setBusy(false);
                    }
                });
    }

    /**
     * Builds a separate name-entry dialog on top of this one from the custom_input_dialog layout.
     * Its own OK and cancel buttons replace the builder's buttons.
     */
    protected void showCreatePlaylistDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_input_dialog, null);
        builder.setView(dialogLayout);
        TextView tvDialogTitle = dialogLayout.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText("Create Playlist");
        final EditText edittext = dialogLayout.findViewById(R.id.edit1);
        edittext.setHint("Playlist name");
        // set custom ok button
        final Button okButton = dialogLayout.findViewById(R.id.bt_ok);
        okButton.setText("Create");
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String playlistName = edittext.getText().toString();
                // The name is not trimmed, so a name of only spaces is accepted. An empty name
                // shows an error on the field and keeps the input dialog open. Otherwise creation
                // starts and only the input dialog closes; this dialog waits for the result.
                if (!playlistName.isEmpty()) {
                    createPlaylist(playlistName);
                    mCreatePlaylistDialog.dismiss();
                } else {
                    edittext.setError("Please input a name");
                }

            }
        });

        // set custom cancel button
        Button cancelButton = dialogLayout.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCreatePlaylistDialog.dismiss();
            }
        });

        // create and show the alert dialog
        mCreatePlaylistDialog = builder.create();
        try {
            // try to force the keyboard visible, without crashing if the attempt fails
            Window window = mCreatePlaylistDialog.getWindow();
            if (null != window) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } catch (Exception e) {
            Log.w("AddToPlaylistDialog", "error showing keyboard e=" + e);
        }
        mCreatePlaylistDialog.show();
    }

    /**
     * The helper creates the playlist with the songs and emits a String, which the toast uses as
     * the playlist name.
     */
    private void createPlaylist(String playlistName) {
        setBusy(true);
        BacktrackitApp.helper.createPlaylist(playlistName, mSongs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        setBusy(false);
                        // A null result shows no toast and leaves this dialog open. Unlike
                        // addSongsToPlaylist, no PlaylistEvent is posted here.
                        if (s != null) {
                            String msg = mSongs.size() == 1 ? "Song added to " + s :
                                    "Songs added to " + s;
                            Utils.makeToast(BacktrackitApp.get(), msg);
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setBusy(false);
                    }
                });


    }

    private void loadAllPlaylists() {
        setBusy(true);
        BacktrackitApp.helper.getAllPlaylists()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<Playlist>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<Playlist> playlistList) {
                        setBusy(false);
                        if (null != playlistList) {
                            for (Playlist playlist : playlistList) {
                                // The flag is cleared on every returned playlist before the rows
                                // are built.
                                playlist.showMoreButton = false;
                            }
                        }
                        // MainAdapter takes ArrayList<DisplayView>, so the playlists are copied
                        // into one. addAll only compiles because Playlist is a DisplayView.
                        ArrayList<DisplayView> displayViews = new ArrayList<>();
                        displayViews.addAll(playlistList);
                        showPlaylists(displayViews);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setBusy(false);
                    }
                });
    }
}
