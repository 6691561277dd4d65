/*
 * Shows a bottom sheet of actions for one backing track: add to or remove from favorites, play a
 * preview, and add to a playlist. newInstance stores the track in the arguments. onCreate reads it
 * back and takes the host activity as the OnBTrackListOptionsClicked callback, so the activity
 * must implement that interface. onViewCreated attaches one shared click listener to the rows
 * found in onCreateView; it forwards the track to the matching callback and then dismisses the
 * sheet. The favorite rows first follow the flag carried by the track, then a background lookup
 * through BacktrackitApp.helper updates the flag and the rows.
 */
package com.zallatix.backtrackit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class BTrackListBottomSheetFragment extends BottomSheetDialogFragment {
    private View mAddToFavoritesRow, mPlayPreviewRow, mRemoveFromPlaylistRow,
            mAddToPlaylistRow;

    private BackingTrack mSong;
    private View.OnClickListener mOnClickListener;
    private OnBTrackListOptionsClicked mParent;
    /**
     * Passing the track through arguments lets the system recreate the fragment with the same
     * track.
     */
    public static BTrackListBottomSheetFragment newInstance(BackingTrack song) {
        BTrackListBottomSheetFragment fragment = new BTrackListBottomSheetFragment();
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSong = getArguments().getParcelable("song");
        // Throws ClassCastException if the host activity does not implement the callback
        // interface.
        mParent = (OnBTrackListOptionsClicked) getActivity();
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Identity comparison against the row views stored in onCreateView. These fields
                // must be set before any click arrives.
                if (view == mAddToFavoritesRow) {
                    mParent.onAddBTrackToFavoriteClicked(mSong);
                } else if (view == mRemoveFromPlaylistRow) {
                    mParent.onRemoveBTrackFromFavoriteClicked(mSong);
                } else if (view == mPlayPreviewRow) {
                    mParent.onPlayPreviewClicked(mSong);
                } else if (view == mAddToPlaylistRow) {
                    mParent.onAddToPlaylistClicked(mSong);
                }
                // Every click dismisses the sheet, including one that matches no row.
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_btrack_list,
                container, false);
        mAddToFavoritesRow = v.findViewById(R.id.ll_add_to_favorites);
        mPlayPreviewRow = v.findViewById(R.id.ll_play_preview);
        mRemoveFromPlaylistRow = v.findViewById(R.id.ll_remove_from_playlist);
        mAddToPlaylistRow = v.findViewById(R.id.ll_add_to_playlist);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mAddToFavoritesRow.setOnClickListener(mOnClickListener);
        mPlayPreviewRow.setOnClickListener(mOnClickListener);
        mRemoveFromPlaylistRow.setOnClickListener(mOnClickListener);
        mAddToPlaylistRow.setOnClickListener(mOnClickListener);

        // if no preview available hide play preview option
        if (mSong.previewLink == null || mSong.previewLink.isEmpty()) {
            mPlayPreviewRow.setVisibility(View.GONE);
        } else {
            mPlayPreviewRow.setVisibility(View.VISIBLE);
        }

        // Shows the favorite state carried in the arguments right away. The lookup that follows
        // may then correct it.
        updateFavoriteItem();
        checkIfTrackIsFavorite();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAddToFavoritesRow.setOnClickListener(null);
        mRemoveFromPlaylistRow.setOnClickListener(null);
        mAddToPlaylistRow.setOnClickListener(null);
        mOnClickListener = null;
    }

    private void updateFavoriteItem() {
        // Exactly one of the two favorite rows is visible at a time. The remove row acts as
        // "remove from favorites", as the click handler shows.
        if (mSong.isFavorite) {
            mRemoveFromPlaylistRow.setVisibility(View.VISIBLE);
            mAddToFavoritesRow.setVisibility(View.GONE);
        } else {
            mRemoveFromPlaylistRow.setVisibility(View.GONE);
            mAddToFavoritesRow.setVisibility(View.VISIBLE);
        }
    }

    public interface OnBTrackListOptionsClicked {
        void onAddBTrackToFavoriteClicked(BackingTrack song);
        void onRemoveBTrackFromFavoriteClicked(BackingTrack song);
        void onPlayPreviewClicked(BackingTrack song);
        /**
         * Takes a SongFile, and the listener passes the BackingTrack to it, so BackingTrack is a
         * SongFile.
         */
        void onAddToPlaylistClicked(SongFile song);
    }

    private void checkIfTrackIsFavorite() {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BacktrackitApp.helper
                        .isBTrackFavorite(mSong);
            }
        }).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean isFavorite) {
                        // Stores the result on the track read from the arguments, so later clicks
                        // pass the updated flag.
                        mSong.isFavorite = isFavorite;
                        updateFavoriteItem();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
