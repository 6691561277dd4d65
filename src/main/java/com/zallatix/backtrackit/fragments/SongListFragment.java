/*
 * Shows the device's song files in a RecyclerView built with MainAdapter, along with a progress
 * bar, an empty-list message and a scan button that the host toggles through the public setters.
 * The host must be MainActivity: song taps are forwarded to it, and added songs are also appended
 * to its getSongFiles list. Views are found in onCreateView and the ad position is read in
 * onActivityCreated, so both must run before setSongs, addSong or notifyDataSetChanged. For free
 * users with the preference on, one native card ad is requested when the list is first built and
 * inserted at a fixed position. notifyDataItemChanged allows for that position when it maps song
 * indexes to adapter positions.
 */
package com.zallatix.backtrackit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.ad.NativeAdLoader;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.data.IPreviewable;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.NativeAdWrapper;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import java.util.ArrayList;

public class SongListFragment extends Fragment implements MainAdapter.OnItemClickListener, NativeAdLoader.NativeAdsListener {

    private Toolbar mToolbar;

    /**
     * Null until an ad arrives; once set, each rebuild of the list reinserts this wrapper instead
     * of requesting a new ad.
     */
    private NativeAdWrapper mNativeAdWrapper;
    private MainAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView mMessageTextView;
    private Button mScanButton;
    /**
     * Adapter position of the ad; stays -1 until onActivityCreated reads it from preferences.
     */
    private int mNativeAdIndex = -1;
    /**
     * True only while the ad occupies a slot in the adapter, which decides whether song positions
     * after it shift by one.
     */
    private boolean mNativeAdAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.songs_recycler_view);
        mMessageTextView = view.findViewById(R.id.tv_message);
        mScanButton = view.findViewById(R.id.bt_scan);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle("Songs");
        view.setPadding(0, ResourceUtils.getStatusBarHeight(getContext()), 0, 0);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNativeAdIndex = PreferenceHelper.getInstance(getContext()).getFirstSongNativeAdIndex();
        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).checkPermissions(false);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                mLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    }

    /**
     * The list holds only songs and the ad wrapper, so only the two song callbacks do any work and
     * the other item callbacks are left empty.
     */
    @Override
    public void onChordClicked(Chord chord) {

    }

    @Override
    public void onArtistClicked(Artist artist) {

    }

    @Override
    public void onAlbumClicked(Album album) {

    }

    @Override
    public void onGenreClicked(Genre genre) {

    }

    @Override
    public void onInteractiveDrumGenreClicked(InteractiveDrumGenre genre) {

    }

    @Override
    public void onBackingTrackClicked(BackingTrack backingTrack) {

    }

    @Override
    public void onBackingTrackPlayClicked(BackingTrack backingTrack) {

    }

    @Override
    public void onBackingTrackMoreClicked(BackingTrack backingTrack) {

    }

    @Override
    public void onCancelBackingTrackDownloadClicked(String id) {

    }

    @Override
    public void onLoopClicked(Loop loop) {

    }

    @Override
    public void onLoopMoreClicked(Loop loop) {

    }

    /**
     * Forwards to the host, which throws ClassCastException if it is not MainActivity.
     */
    @Override
    public void onSongClicked(SongFile songFile) {
        ((MainActivity) getActivity()).onSongClicked(songFile);
    }

    @Override
    public void onSongMoreClicked(SongFile songFile) {
        ((MainActivity) getActivity()).onSongMoreClicked(songFile);
    }

    @Override
    public void onInteractiveDrumDeleteClicked(InteractiveDrumTrack interactiveDrumTrack) {

    }

    @Override
    public void onInteractiveDrumPlayClicked(InteractiveDrumTrack interactiveDrumTrack) {

    }

    @Override
    public void onPlaylistClicked(Playlist playlist) {

    }

    @Override
    public void onPreviewClicked(IPreviewable iPreviewable) {

    }

    @Override
    public void onLinkClicked(String link) {

    }

    @Override
    public void onOpenSyncedChords() {

    }

    @Override
    public void onOpenSyncedFretboard() {

    }

    @Override
    public void onOpenSyncedPianoChords() {

    }

    @Override
    public void onOpenSyncedPianoScale() {

    }

    @Override
    public void onPlaylistMoreClicked(Playlist playlist) {

    }

    /**
     * Hides the spinner, then shows the message for a null or empty list and hides both the
     * message and the scan button otherwise. The list itself is rebuilt only for a non-null list
     * while the fragment is attached.
     */
    public void setSongs(ArrayList<SongFile> songs) {
        setLoadingIndicator(false);
        if (songs != null && !songs.isEmpty()) {
            mMessageTextView.setVisibility(View.GONE);
            mScanButton.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
        }
        if (getContext() != null && songs != null) {
            ArrayList<DisplayView> values = new ArrayList<>();
            // Copying into a new list keeps the ad insertion in setRecyclerView from changing the
            // caller's list.
            values.addAll(songs);

            setRecyclerView(values);
        }
    }

    /**
     * Showing the spinner also hides the message and scan button; hiding it leaves them for
     * setSongs to decide.
     */
    public void setLoadingIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) {
            mMessageTextView.setVisibility(View.GONE);
            mScanButton.setVisibility(View.GONE);
        }
    }

    public void setScanButtonVisibility(boolean visible) {
        mScanButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With an adapter, the song is appended both to it and to the activity's list; without one, a
     * one-song adapter is built. Any exception inside is caught and ignored.
     */
    public void addSong(SongFile songFile) {
        try {
            if (mAdapter != null) {
                try {
                    mAdapter.addItem(songFile);
                    mAdapter.notifyDataSetChanged();
                    // Add the new song to the list
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).getSongFiles().add(songFile);
                } catch (Exception e) {}
            } else {
                ArrayList<DisplayView> values = new ArrayList<>();
                values.add(songFile);
                setRecyclerView(values);
                mMessageTextView.setVisibility(View.GONE);
                if (getActivity() != null && ((MainActivity) getActivity()).getSongFiles() != null)
                    ((MainActivity) getActivity()).getSongFiles().add(songFile);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {}
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mMessageTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            // Without an adapter, the list is built from MainActivity's song list; a null or empty
            // list hides the RecyclerView and shows the message.
            ArrayList<SongFile> songFiles = ((MainActivity) getActivity()).getSongFiles();
            if (songFiles != null && !songFiles.isEmpty()) {
                ArrayList<DisplayView> values = new ArrayList<>();
                values.addAll(songFiles);
                setRecyclerView(values);
                mMessageTextView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mMessageTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * position is a song index that excludes the ad. With the ad at index 3, song 3 sits at
     * adapter position 4, while song 2 stays at 2.
     */
    public void notifyDataItemChanged(int position) {
        if (mAdapter != null) {
            if (mNativeAdWrapper != null && mNativeAdAdded && position >= mNativeAdIndex) {
                position += 1;
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    private void setRecyclerView(ArrayList<DisplayView> songs) {
        if (songs == null)
            songs = new ArrayList<>();

        // listIndex is numbered before the ad is inserted, so it counts songs only, which matches
        // what notifyDataItemChanged expects.
        for (int i = 0; i < songs.size(); i++) {
            ((SongFile) songs.get(i)).listIndex = i;
        }

        try {
            // The ad goes in only when its index is below the song count: with index 3, four or
            // more songs get it at position 3, while three songs get none. The catch absorbs add
            // failures such as a negative index.
            if (mNativeAdWrapper != null && mNativeAdIndex < songs.size()) {
                mNativeAdAdded = true;
                songs.add(mNativeAdIndex, mNativeAdWrapper);
            } else {
                mNativeAdAdded = false;
            }
        } catch (Exception e) {

        }

        // Each call builds a fresh adapter and replaces the previous one on the RecyclerView.
        mAdapter = new MainAdapter(songs, this);
        mAdapter.setHideSongImage(false);

        // Set the adapter
        mRecyclerView.setAdapter(mAdapter);

        // An ad is requested only while none has arrived; later rebuilds reuse mNativeAdWrapper.
        if (mNativeAdWrapper == null) {
            loadNativeAd();
        }
    }

    public void onQueryTextChange(String newText) {
        // Filtering is ignored until the first adapter exists.
        if (mAdapter != null)
            mAdapter.filter(newText);
    }

    // [START] Native Card Ad
    private void loadNativeAd() {
        // Paid users, and users with the songs-list ad preference off, get no request.
        if (BacktrackitApp.sIsPaidUser)
            return;

        boolean showNativeCard = PreferenceHelper.getInstance(getContext()).getShowNativeAdsInSongsList();
        if (!showNativeCard)
            return;

        // Load the native card ads.
        NativeAdLoader.getInstance(getContext()).loadCardAds(this);
    }

    @Override
    public void onNativeAdLoaded() {
        // Add Native Ad
        if (mAdapter != null) {
            // If no adapter exists yet, the ad is dropped and the wrapper stays null, so the next
            // setRecyclerView requests another.
            UnifiedNativeAd nativeAd = NativeAdLoader.getInstance(getContext()).getCardNativeAd();
            mNativeAdWrapper = new NativeAdWrapper(nativeAd, false, ResourceUtils.sNavigationColor);
            // notifyItemInserted runs only when addItem reports success, and mNativeAdAdded
            // records the outcome for position shifting.
            if (mAdapter.addItem(mNativeAdIndex, mNativeAdWrapper)) {
                mAdapter.notifyItemInserted(mNativeAdIndex);
                mNativeAdAdded = true;
            } else {
                mNativeAdAdded = false;
            }
        }
    }

    /**
     * Copies songs into dest with a fresh ad wrapper before every position p where p plus the
     * preference index is a multiple of 100. With index 3, ads land at positions 97, 197 and so
     * on; with index 0, they land at 0, 100 and 200.
     */
    private void fillInAds(ArrayList<DisplayView> src, ArrayList<DisplayView> dest) {
        int index = PreferenceHelper.getInstance(getContext()).getFirstSongNativeAdIndex();
        int offset = 0;
        for (int i = 0; i < src.size(); i++) {
            // i + offset is the position in dest, ads included
            if ((i + offset + index) % 100 == 0) {
                UnifiedNativeAd nativeAd = NativeAdLoader.getInstance(getContext()).getCardNativeAd();
                dest.add(new NativeAdWrapper(nativeAd, false, ResourceUtils.sNavigationColor));
                offset++;
            }
            ((SongFile) src.get(i)).listIndex = i + offset;
            dest.add(src.get(i));
        }
    }
    // [END] Native Card Ad
}
