/*
 * Bottom sheet of actions for one song. It reports the chosen action to its host activity and then
 * closes. newInstance stores the song, an optional playlist and the row flags in arguments.
 * onCreate reads them back and builds one click listener that tells rows apart by view identity.
 * onCreateView hides rows according to the flags, and onViewCreated attaches the listener only to
 * rows that stay visible. A BackingTrack that is not to be treated as a song replaces all rows
 * with the single go-to-backing-track row. The host activity must implement OnSongOptionsClicked.
 * onDetach removes the listeners again.
 */
package com.zallatix.backtrackit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

public class SongBottomSheetFragment extends BottomSheetDialogFragment {
    private SongFile mSong;
    private Playlist mPlaylist;
    boolean mArtistRowVisibility;
    boolean mAlbumRowVisibility;
    boolean mRemoveFromPlaylistVisibility;
    boolean mEditInfoVisibility;

    /**
     * When true, a BackingTrack gets the normal song rows instead of the backing-track row.
     */
    boolean treatBTrackAsSong = false;

    private OnSongOptionsClicked mParent;
    private View mAddToPlaylistRow;
    private View mGoToArtistRow;
    private View mGoToAlbumRow;
    private View mGoToBackingTrackRow;
    private View mRemoveFromPlaylistRow;
    private View mEditInfoRow;

    private View.OnClickListener mOnClickListener;

    /**
     * Arguments survive fragment recreation, which is why the values travel in a Bundle rather
     * than in fields.
     */
    public static SongBottomSheetFragment newInstance(SongFile song, Playlist playlist, boolean artistRowVisibility, boolean albumRowVisibility, boolean removePlaylistVisibility,
                                                      boolean editInfoVisibility, boolean treatBTrackAsSong) {
        SongBottomSheetFragment sheetFragment = new SongBottomSheetFragment();

        Bundle args = new Bundle();
        args.putParcelable("song", song);
        // If playlist is null it is left out, and onCreate then reads null for it.
        if (playlist != null)
            args.putParcelable("playlist", playlist);
        args.putBoolean("artistrowvisible", artistRowVisibility);
        args.putBoolean("albumrowvisible", albumRowVisibility);
        args.putBoolean("removefromplaylistvisible", removePlaylistVisibility);
        args.putBoolean("editInfoVisibility", editInfoVisibility);
        args.putBoolean("treatBTrackAsSong", treatBTrackAsSong);
        sheetFragment.setArguments(args);
        return sheetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSong = getArguments().getParcelable("song");
        mPlaylist = getArguments().getParcelable("playlist");
        mArtistRowVisibility = getArguments().getBoolean("artistrowvisible");
        mAlbumRowVisibility = getArguments().getBoolean("albumrowvisible");
        mRemoveFromPlaylistVisibility = getArguments().getBoolean("removefromplaylistvisible");
        mEditInfoVisibility = getArguments().getBoolean("editInfoVisibility");
        treatBTrackAsSong = getArguments().getBoolean("treatBTrackAsSong");

        // Throws ClassCastException if the host activity does not implement OnSongOptionsClicked.
        mParent = (OnSongOptionsClicked) getActivity();
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are matched by reference to the views found in onCreateView.
                if (v == mAddToPlaylistRow) {
                    mParent.onAddSongToPlaylistClicked(mSong);
                } else if (v == mGoToAlbumRow) {
                    mParent.onGoToAlbumClicked(mSong);
                } else if (v == mGoToArtistRow) {
                    mParent.onGoToArtistClicked(mSong);
                } else if (v == mGoToBackingTrackRow) {
                    // The cast relies on this row getting the listener only in the backing-track
                    // branch of onViewCreated.
                    mParent.onGoToBackingTrackClicked((BackingTrack) mSong);
                } else if (v == mRemoveFromPlaylistRow) {
                    mParent.onRemoveFromPlaylistClicked(mSong, mPlaylist);
                } else if (v == mEditInfoRow) {
                    mParent.onEditInfoClicked(mSong);
                }
                // The sheet closes after any click that reaches the listener, matched or not.
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_song, container, false);
        mAddToPlaylistRow = view.findViewById(R.id.ll_add_to_playlist);
        mGoToAlbumRow = view.findViewById(R.id.ll_go_to_album);
        mGoToArtistRow = view.findViewById(R.id.ll_go_to_artist);
        mGoToBackingTrackRow = view.findViewById(R.id.ll_go_to_backing_track);
        mRemoveFromPlaylistRow = view.findViewById(R.id.ll_remove_from_playlist);
        mEditInfoRow = view.findViewById(R.id.ll_edit_info);

        if (!mArtistRowVisibility)
            mGoToArtistRow.setVisibility(View.GONE);

        if (!mAlbumRowVisibility)
            mGoToAlbumRow.setVisibility(View.GONE);

        if (!mRemoveFromPlaylistVisibility)
            mRemoveFromPlaylistRow.setVisibility(View.GONE);

        if (!mEditInfoVisibility)
            mEditInfoRow.setVisibility(View.GONE);

        // Backing-track mode overrides the flags. For example, with artistRowVisibility true and
        // treatBTrackAsSong false, a BackingTrack still has its artist row hidden.
        if (!treatBTrackAsSong && mSong instanceof BackingTrack) {
            mGoToAlbumRow.setVisibility(View.GONE);
            mGoToArtistRow.setVisibility(View.GONE);
            mAddToPlaylistRow.setVisibility(View.GONE);
            mRemoveFromPlaylistRow.setVisibility(View.GONE);
            mEditInfoRow.setVisibility(View.GONE);
            mGoToBackingTrackRow.setVisibility(View.VISIBLE);

        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Add to playlist has no visibility flag, so in song mode it always gets the listener. The
        // backing-track row stays at its layout visibility and gets no listener.
        if (treatBTrackAsSong || !(mSong instanceof BackingTrack)) {
            mAddToPlaylistRow.setOnClickListener(mOnClickListener);
            if (mArtistRowVisibility)
                mGoToArtistRow.setOnClickListener(mOnClickListener);

            if (mAlbumRowVisibility)
                mGoToAlbumRow.setOnClickListener(mOnClickListener);

            if (mRemoveFromPlaylistVisibility)
                mRemoveFromPlaylistRow.setOnClickListener(mOnClickListener);

            if (mEditInfoVisibility)
                mEditInfoRow.setOnClickListener(mOnClickListener);
        } else {
            mGoToBackingTrackRow.setOnClickListener(mOnClickListener);
        }


    }

    /**
     * Clears the row listeners and the shared listener, so no clicks are dispatched once the
     * fragment is detached. Exceptions are swallowed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (mAddToPlaylistRow != null)
                mAddToPlaylistRow.setOnClickListener(null);
            if (mGoToArtistRow != null)
                mGoToArtistRow.setOnClickListener(null);
            if (mGoToAlbumRow != null)
                mGoToAlbumRow.setOnClickListener(null);
            if (mGoToBackingTrackRow != null)
                mGoToBackingTrackRow.setOnClickListener(null);
            if (mRemoveFromPlaylistRow != null)
                mRemoveFromPlaylistRow.setOnClickListener(null);
            if (mEditInfoRow != null)
                mEditInfoRow.setOnClickListener(null);

            mOnClickListener = null;
        } catch (Exception e) {
        }

    }

    /**
     * Callbacks the host activity receives, one for each row of the sheet.
     */
    public interface OnSongOptionsClicked {
        void onAddSongToPlaylistClicked(SongFile song);
        void onRemoveFromPlaylistClicked(SongFile song, Playlist playlist);
        void onGoToAlbumClicked(SongFile song);
        void onGoToArtistClicked(SongFile song);
        void onGoToBackingTrackClicked(BackingTrack backingTrack);
        void onEditInfoClicked(SongFile songFile);
    }
}
