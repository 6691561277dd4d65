/*
 * Bottom sheet offering favorite, remove, preview and add-to-playlist actions for a BackingTrack
 * passed in the arguments under "song". onCreate reads the track and casts the host activity to
 * TrackOptionsListener; onViewCreated wires one shared click listener to all four items, hides
 * preview when there is no preview link and shows the favorite state. That state comes first from
 * the parceled track, then FavoriteToggleTask looks it up in the database on an io thread and
 * FavoriteResultCallback reapplies it on the main thread. Each click calls the matching callback
 * and dismisses.
 */
package app.parser.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TrackOptionsSheet extends BottomSheetDialogFragment {

    public View favoriteItem, previewItem, removeFromPlaylistItem, addToPlaylistItem;
    public BackingTrack track;
    public TrackOptionsListener listener;
    public View.OnClickListener clickListener;

    public interface TrackOptionsListener {
        void addToFavorites(BackingTrack song);
        void removeFromPlaylist(BackingTrack song);
        void playPreview(BackingTrack song);
        void addToPlaylist(SongFile song);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_btrack_list, container, false);
        favoriteItem = v.findViewById(R.id.ll_add_to_favorites);
        previewItem = v.findViewById(R.id.ll_play_preview);
        removeFromPlaylistItem = v.findViewById(R.id.ll_remove_from_playlist);
        addToPlaylistItem = v.findViewById(R.id.ll_add_to_playlist);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track = getArguments().getParcelable("song");
        // Throws ClassCastException if the host activity does not implement TrackOptionsListener.
        listener = (TrackOptionsListener) getActivity();
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Views are matched by identity; addToPlaylist takes a SongFile, so the track is
                // passed as that supertype.
                if (view == favoriteItem)
                    listener.addToFavorites(track);
                else if (view == removeFromPlaylistItem) {
                    listener.removeFromPlaylist(track);
                }
                else if (view == previewItem)
                    listener.playPreview(track);
                else if (view == addToPlaylistItem)
                    listener.addToPlaylist(track);
                dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        favoriteItem.setOnClickListener(clickListener);
        previewItem.setOnClickListener(clickListener);
        removeFromPlaylistItem.setOnClickListener(clickListener);
        addToPlaylistItem.setOnClickListener(clickListener);

        // A null or empty preview link hides the preview action.
        if (track.previewLink == null || track.previewLink.isEmpty())
            previewItem.setVisibility(View.GONE);
        else
            previewItem.setVisibility(View.VISIBLE);

        refreshFavoriteState();

        // look up the favorite state in the background and refresh the items on the main thread
        FavoriteToggleTask favoriteToggleTask = new FavoriteToggleTask(this);
        // subscribeOn runs the database query on an io thread wherever it sits in the chain, and
        // observeOn delivers the result on the main thread, where the callback changes view
        // visibility.
        Single.fromCallable(favoriteToggleTask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FavoriteResultCallback(this));
    }

    /**
     * Needs the views from onCreateView; it is called from onViewCreated and again by
     * FavoriteResultCallback once the database answers.
     */
    public final void refreshFavoriteState() {
        // show either the add or the remove favorite item
        if (track.isFavorite) {
            removeFromPlaylistItem.setVisibility(View.VISIBLE);
            favoriteItem.setVisibility(View.GONE);
        } else {
            removeFromPlaylistItem.setVisibility(View.GONE);
            favoriteItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unhooks the favorite, remove and add-to-playlist items and drops the shared listener.
        favoriteItem.setOnClickListener(null);
        removeFromPlaylistItem.setOnClickListener(null);
        addToPlaylistItem.setOnClickListener(null);
        clickListener = null;
    }

}
