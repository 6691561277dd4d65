/*
 * Bottom sheet offering Rename and Delete for one Playlist, read from the fragment arguments under
 * the key "playlist". Tapping a row hands the playlist to the host activity through
 * OnPlaylistOptionsClicked, then dismisses the sheet. onCreate builds the shared click listener
 * and onCreateView finds the two rows. onViewCreated then attaches the listener to them, which
 * relies on that call order.
 */
package com.zallatix.backtrackit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;

public class PlaylistBottomSheetFragment extends BottomSheetDialogFragment {

    private Playlist mPlaylist;
    /**
     * The host activity, cast in onCreate; it receives the rename and delete callbacks.
     */
    private OnPlaylistOptionsClicked mParent;

    private View mRenamePlaylistRow;
    private View mDeletePlaylistRow;
    /**
     * Shared by both rows; set to null in onDetach.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * The host activity implements this to carry out the chosen action.
     */
    public interface OnPlaylistOptionsClicked {
        void onRenamePlaylistClicked(Playlist playlist);
        void onDeletePlaylistClicked(Playlist playlist);
    }

    /**
     * Storing the playlist as a Parcelable argument keeps it available if the framework recreates
     * the fragment.
     */
    public static PlaylistBottomSheetFragment newInstance(Playlist playlist) {

        PlaylistBottomSheetFragment fragment = new PlaylistBottomSheetFragment();
        Bundle args = new Bundle();

        args.putParcelable("playlist", playlist);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPlaylist = getArguments().getParcelable("playlist");
        // The activity returned by getActivity must implement OnPlaylistOptionsClicked,
        // or this cast throws when the sheet is created.
        mParent = (OnPlaylistOptionsClicked) getActivity();

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are matched by identity; a click from any other view only dismisses the
                // sheet.
                if (view == mRenamePlaylistRow) {
                    mParent.onRenamePlaylistClicked(mPlaylist);
                } else if (view == mDeletePlaylistRow) {
                    mParent.onDeletePlaylistClicked(mPlaylist);
                }

                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_playlist, container, false);

        mRenamePlaylistRow = rootView.findViewById(R.id.ll_rename);
        mDeletePlaylistRow = rootView.findViewById(R.id.ll_delete);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRenamePlaylistRow.setOnClickListener(mOnClickListener);
        mDeletePlaylistRow.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Detaches the row listeners and drops the shared listener once the fragment leaves its
        // activity.
        mRenamePlaylistRow.setOnClickListener(null);
        mDeletePlaylistRow.setOnClickListener(null);

        mOnClickListener = null;
    }

}
