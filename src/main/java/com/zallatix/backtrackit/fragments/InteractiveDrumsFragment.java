/*
 * Lists drum sections in a RecyclerView laid out as a grid, alongside a progress bar, a message
 * line and a reload button. onCreateView looks up these views and wires the reload button;
 * onActivityCreated then creates an InteractiveDrumsPresenter, attaches this fragment as its
 * SectionsView, starts loading and configures the grid. The SectionsView callbacks swap between
 * the message-with-reload state and the filled list. Of the item click callbacks, only
 * backing-track, genre and interactive-drum-genre clicks do anything, each forwarding the item to
 * the hosting MainActivity.
 */
package com.zallatix.backtrackit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.adapters.VerticalRecyclerAdapter;
import com.zallatix.backtrackit.data.IPreviewable;
import com.zallatix.backtrackit.data.InteractiveDrumsPresenter;
import com.zallatix.backtrackit.data.SectionsView;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ui.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * Receives load results through SectionsView and item taps through
 * MainAdapter.OnItemClickListener.
 */
public class InteractiveDrumsFragment extends Fragment implements SectionsView, MainAdapter.OnItemClickListener {

    /**
     * Created in onActivityCreated, so the reload button handler relies on that method having run
     * before any tap.
     */
    private InteractiveDrumsPresenter mPresenter;
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private TextView mMessageTextView;
    private Button mReloadButton;
    private VerticalRecyclerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drums, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mMessageTextView = (TextView) rootView.findViewById(R.id.tv_message);
        mReloadButton = (Button) rootView.findViewById(R.id.bt_reload);
        // Hides the message and button first so that a repeated failure can show them again
        // through showMessage.
        mReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReloadButton.setVisibility(View.GONE);
                mMessageTextView.setVisibility(View.GONE);
                mPresenter.loadSections();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets the app-wide API manager held in a static field of BacktrackitApp.
        mPresenter = new InteractiveDrumsPresenter(BacktrackitApp.sApiManager);
        mPresenter.attachView(this);
        // Loading starts before the recycler is configured below, and the layout manager and
        // decoration are added only once per activity creation.
        mPresenter.loadSections();

        mRecyclerView.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_items_count));
        SpacesItemDecoration decoration = new SpacesItemDecoration(getContext(), R.dimen.item_offset);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void showMessage(final int stringId) {
        if (mMessageTextView != null) {
            // Posting to the view's message queue runs the UI changes on the main thread, so the
            // presenter may call this from any thread.
            mMessageTextView.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the posted task, such as getString failing once the
                    // fragment is no longer attached, is caught and ignored so the task ends
                    // without effect.
                    try {
                        showProgressIndicator(false);
                        mMessageTextView.setVisibility(View.VISIBLE);
                        mMessageTextView.setText(getString(stringId));
                        mReloadButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void showProgressIndicator(boolean show) {
        // GONE rather than INVISIBLE lets the layout reclaim the space; this assumes onCreateView
        // has already set mProgressBar.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSectionsList(ArrayList<Section> sectionList) {
        showProgressIndicator(false);
        // Clears the error state left by an earlier showMessage.
        mMessageTextView.setVisibility(View.GONE);
        mReloadButton.setVisibility(View.GONE);
        mAdapter = new VerticalRecyclerAdapter(sectionList, this, null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSongClicked(SongFile songFile) {

    }

    @Override
    public void onSongMoreClicked(SongFile songFile) {

    }

    @Override
    public void onAlbumClicked(Album album) {

    }

    @Override
    public void onBackingTrackClicked(BackingTrack backingTrack) {
        // getActivity is null once the fragment is detached, so the tap is then dropped; otherwise
        // the cast requires the host to be a MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).onGoToBackingTrackClicked(backingTrack);
        }
    }

    @Override
    public void onBackingTrackMoreClicked(BackingTrack backingTrack) {

    }

    @Override
    public void onArtistClicked(Artist artist) {

    }

    @Override
    public void onGenreClicked(Genre genre) {
        // Same detach check and MainActivity cast as the backing-track click, passing the genre on
        // to be opened.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).openGenreActivity(genre);
        }
    }

    @Override
    public void onInteractiveDrumGenreClicked(InteractiveDrumGenre interactiveDrumGenre) {
        // Passes the drum genre to MainActivity under the same guard as the other forwarding
        // handlers.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).onInteractiveDrumGenreClicked(interactiveDrumGenre);
        }
    }

    @Override
    public void onInteractiveDrumPlayClicked(InteractiveDrumTrack interactiveDrumTrack) {

    }

    @Override
    public void onInteractiveDrumDeleteClicked(InteractiveDrumTrack interactiveDrumTrack) {

    }

    @Override
    public void onPlaylistClicked(Playlist playlist) {

    }

    @Override
    public void onPreviewClicked(IPreviewable previewable) {

    }

    @Override
    public void onPlaylistMoreClicked(Playlist playlist) {

    }

    @Override
    public void onChordClicked(Chord chord) {

    }

    @Override
    public void onBackingTrackPlayClicked(BackingTrack backingTrack) {

    }

    @Override
    public void onCancelBackingTrackDownloadClicked(String fileName) {

    }

    @Override
    public void onOpenSyncedChords() {

    }

    @Override
    public void onOpenSyncedFretboard() {

    }

    @Override
    public void onOpenSyncedPianoScale() {

    }

    @Override
    public void onOpenSyncedPianoChords() {

    }

    @Override
    public void onLinkClicked(String link) {

    }

    @Override
    public void onLoopClicked(Loop loop) {

    }

    @Override
    public void onLoopMoreClicked(Loop loop) {

    }

}
