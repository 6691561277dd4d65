/*
 * Bottom sheet of actions for one song, such as adding it to a playlist or going to its artist,
 * album or backing track. newInstance packs the song, an optional playlist and the visibility
 * flags into arguments, and onCreate reads them back and takes the host activity as the
 * SongActionListener. onCreateView hides rows according to the flags, and onViewCreated attaches
 * the shared click handler only to rows that can be used. A click forwards the song to the
 * listener and dismisses the sheet, and onDetach clears the handlers.
 */
package app.parser.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SongOptionsSheet extends BottomSheetDialogFragment {
    /**
     * The host activity, cast in onCreate; an activity that does not implement SongActionListener
     * makes that cast throw.
     */
    public SongActionListener listener;
    public SongFile songFile;
    public Playlist playlist;
    public View addToPlaylistRow, goToArtistRow, goToAlbumRow, goToBackingTrackRow, removeFromPlaylistRow, editInfoRow;
    public View.OnClickListener clickListener;
    public boolean showArtistRow;
    public boolean showAlbumRow;
    public boolean showRemoveRow;
    public boolean showEditInfo;

    /**
     * Arguments go through the fragment Bundle so they survive the fragment being recreated. The
     * playlist key is written only when a playlist is given, and getParcelable then returns null
     * for it.
     */
    public static SongOptionsSheet newInstance(SongFile songfile, Playlist playlist2, boolean showArtistRow, boolean showAlbumRow, boolean showRemoveRow, boolean showEditInfo, boolean treatBTrackAsSong) {
        SongOptionsSheet songOptions = new SongOptionsSheet();
        Bundle data = new Bundle();

        data.putParcelable("song", songfile);
        if (playlist2 != null) {
            data.putParcelable("playlist", playlist2);
        }
        data.putBoolean("artistrowvisible", showArtistRow);
        data.putBoolean("albumrowvisible", showAlbumRow);
        data.putBoolean("removefromplaylistvisible", showRemoveRow);
        data.putBoolean("editInfoVisibility", showEditInfo);
        data.putBoolean("treatBTrackAsSong", treatBTrackAsSong);
        songOptions.setArguments(data);

        return songOptions;
    }

    /**
     * When true, a backing track is offered the song rows instead of only the backing-track row.
     */
    public boolean treatAsSong = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        songFile = getArguments().getParcelable("song");
        playlist = getArguments().getParcelable("playlist");
        showArtistRow = getArguments().getBoolean("artistrowvisible");
        showAlbumRow = getArguments().getBoolean("albumrowvisible");
        showRemoveRow = getArguments().getBoolean("removefromplaylistvisible");
        showEditInfo = getArguments().getBoolean("editInfoVisibility");
        treatAsSong = getArguments().getBoolean("treatBTrackAsSong");
        listener = (SongActionListener)getActivity();

        // One handler serves every row by comparing the clicked view with each stored row. The
        // sheet closes after every click, even one that matches no row.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == addToPlaylistRow) {
                    listener.onAddToPlaylist(songFile);
                } else if (v == goToAlbumRow) {
                    listener.onGoToAlbum(songFile);
                } else if (v == goToArtistRow) {
                    listener.onGoToArtist(songFile);
                } else if (v == goToBackingTrackRow) {
                    // The cast holds because only a BackingTrack that is not treated as a song
                    // gets a handler on this row.
                    listener.onGoToBackingTrack((BackingTrack) songFile);
                } else if ( v == removeFromPlaylistRow) {
                    // playlist is null when the sheet was built without one.
                    listener.onRemoveFromPlaylist(songFile, playlist);
                } else if ( v == editInfoRow) {
                    listener.onEditInfo(songFile);
                }
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_song, container, false);
        addToPlaylistRow = rootView.findViewById(R.id.ll_add_to_playlist);
        goToAlbumRow = rootView.findViewById(R.id.ll_go_to_album);
        goToArtistRow = rootView.findViewById(R.id.ll_go_to_artist);
        goToBackingTrackRow = rootView.findViewById(R.id.ll_go_to_backing_track);
        removeFromPlaylistRow = rootView.findViewById(R.id.ll_remove_from_playlist);
        editInfoRow = rootView.findViewById(R.id.ll_edit_info);

        // Flags can only hide a row here; a row whose flag is true keeps the visibility the layout
        // gives it.
        if (!showArtistRow) {
            goToArtistRow.setVisibility(View.GONE);
        }
        if (!showAlbumRow) {
            goToAlbumRow.setVisibility(View.GONE);
        }
        if (!showRemoveRow) {
            removeFromPlaylistRow.setVisibility(View.GONE);
        }
        if (!showEditInfo) {
            editInfoRow.setVisibility(View.GONE);
        }

        //a backing track not treated as a song only offers the go-to-backing-track row
        if (!treatAsSong && songFile instanceof BackingTrack) {
            goToAlbumRow.setVisibility(View.GONE);
            goToArtistRow.setVisibility(View.GONE);
            addToPlaylistRow.setVisibility(View.GONE);
            removeFromPlaylistRow.setVisibility(View.GONE);
            editInfoRow.setVisibility(View.GONE);

            goToBackingTrackRow.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each row is checked for null because onDetach can run on a fragment whose onCreateView
        // never ran; any exception while clearing is swallowed.
        try {
            if (addToPlaylistRow != null) {
                addToPlaylistRow.setOnClickListener(null);
            }
            if (goToArtistRow != null) {
                goToArtistRow.setOnClickListener(null);
            }
            if (goToAlbumRow != null) {
                goToAlbumRow.setOnClickListener(null);
            }
            if (goToBackingTrackRow != null) {
                goToBackingTrackRow.setOnClickListener(null);
            }
            if (removeFromPlaylistRow != null) {
                removeFromPlaylistRow.setOnClickListener(null);
            }
            if (editInfoRow != null) {
                editInfoRow.setOnClickListener(null);
            }
            clickListener = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstance) {
        // Mirrors the visibility rules in onCreateView. A backing track not treated as a song
        // wires only its own row. Otherwise add-to-playlist always gets the handler, and each
        // other row gets it only when its flag is set.
        if (!treatAsSong && songFile instanceof BackingTrack) {
            goToBackingTrackRow.setOnClickListener(clickListener);
        } else {
            addToPlaylistRow.setOnClickListener(clickListener);
            if (showArtistRow) {
                goToArtistRow.setOnClickListener(clickListener);
            }

            if (showAlbumRow) {
                goToAlbumRow.setOnClickListener(clickListener);
            }
            if (showRemoveRow) {
                removeFromPlaylistRow.setOnClickListener(clickListener);
            }
            if (showEditInfo) {
                editInfoRow.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Implemented by the activity hosting the sheet. Each method receives the sheet's song, and
     * onRemoveFromPlaylist also receives the playlist from the arguments.
     */
    public interface SongActionListener {
        void onAddToPlaylist(SongFile songFile);

        void onGoToAlbum(SongFile songFile);

        void onGoToArtist(SongFile songFile);

        void onRemoveFromPlaylist(SongFile songFile, Playlist playlist2);

        void onGoToBackingTrack(BackingTrack songFile);

        void onEditInfo(SongFile songFile);
    }
}
