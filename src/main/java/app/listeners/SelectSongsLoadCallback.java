/*
 * Observer for the song list load on the select songs screen. On success it hides the loading
 * indicators, then either shows the empty message or installs a SongListAdapter in selection mode
 * with the activity as its selection listener. On error it only hides the loading view.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SelectSongsActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.ui.SongListAdapter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SelectSongsLoadCallback implements SingleObserver<Object> {
    public final SelectSongsActivity activity;

    public SelectSongsLoadCallback(SelectSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object o) {
        // The cast is unchecked, so the producing task must emit an ArrayList of SongFile or this
        // throws ClassCastException.
        ArrayList<SongFile> songs = (ArrayList<SongFile>) o;
        SelectSongsActivity activity = this.activity;
        SelectSongsActivity.setLoadingVisibility(activity, false);
        activity.setLoadingState(false);
        // A null result and an empty one both leave the list without an adapter and show the
        // message view.
        if (songs == null || songs.isEmpty()) {
            activity.messageView.setVisibility(View.VISIBLE);
        } else {
            SongListAdapter adapter = new SongListAdapter(activity, R.layout.song_file_layout, songs, null);
            activity.songAdapter = adapter;
            adapter.selectionListener = activity;
            adapter.selectionMode = true;
            adapter.showMore = false;
            activity.songsListView.setAdapter(adapter);
        }
    }

    @Override
    public void onError(Throwable e) {
        SelectSongsActivity.setLoadingVisibility(activity, false);
    }
}
