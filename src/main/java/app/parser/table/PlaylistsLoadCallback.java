/*
 * Fills the add-to-playlist dialog once playlists are loaded. It hides the progress bar and hides
 * each playlist's more button. It then wraps the list in a TrackListAdapter whose selection
 * listener is the dialog, and shows the empty message when there is nothing to list.
 */
package app.parser.table;

import android.view.View;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import app.ui.holder.StringFilter;

import com.zallatix.backtrackit.objects.Playlist;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PlaylistsLoadCallback implements SingleObserver<ArrayList<Playlist>> {
    public final AddToPlaylistDialog dialog;

    public PlaylistsLoadCallback(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(ArrayList<Playlist> playlists) {
        AddToPlaylistDialog.showProgress(dialog, false);
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                playlist.showMoreButton = false;
            }
        }

        // TrackListAdapter takes StringFilter items; Playlist is one.
        ArrayList<StringFilter> items = new ArrayList<>();
        items.addAll(playlists);
        dialog.setBusy(false);

        TextView textView = dialog.messageView;
        // With no playlists, no adapter is set, so the list stays empty and only the message
        // shows; with one or more playlists, the message is hidden.
        if (!items.isEmpty()) {
            dialog.playlistAdapter = new TrackListAdapter(items, dialog);
            dialog.playlistsView.setAdapter(dialog.playlistAdapter);
            textView = dialog.messageView;
        }

        textView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        AddToPlaylistDialog.showProgress(dialog, false);
    }
}
