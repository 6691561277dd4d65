/*
 * Bottom sheet with rename and delete options for a Playlist passed in the arguments under
 * "playlist". onCreate reads the playlist, casts the host activity to PlaylistOptionsListener and
 * builds one click listener for both items. onCreateView finds the items and onViewCreated
 * attaches that listener, relying on the fragment lifecycle order. Each click forwards the
 * playlist to the matching callback and dismisses the sheet.
 */
package app.parser.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlaylistOptionsSheet extends BottomSheetDialogFragment {

  public View renameItem, deleteItem;
  public Playlist playlist;
  public PlaylistOptionsListener listener;
  public View.OnClickListener clickListener;

  public interface PlaylistOptionsListener {
    void onRenamePlaylist(Playlist playlist);
    void onDeletePlaylist(Playlist playlist);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.bottom_sheet_playlist, container, false);
    renameItem = v.findViewById(R.id.ll_rename);
    deleteItem = v.findViewById(R.id.ll_delete);
    return v;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    playlist = getArguments().getParcelable("playlist");
    // Throws ClassCastException if the host activity does not implement PlaylistOptionsListener.
    listener = (PlaylistOptionsListener) getActivity();
    clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view == renameItem) {
          listener.onRenamePlaylist(playlist);
        }
        else if (view == deleteItem) {
          listener.onDeletePlaylist(playlist);
        }
        dismiss();
      }
    };
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    renameItem.setOnClickListener(clickListener);
    deleteItem.setOnClickListener(clickListener);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Unhooks both items and drops the listener, which holds this fragment and the activity
    // listener.
    renameItem.setOnClickListener(null);
    deleteItem.setOnClickListener(null);
    clickListener = null;
  }
}
