/*
 * Turns a loaded album list into the albums screen's list: each album gets display type 9 and goes
 * to a track list adapter, and the title shows the count. An empty result shows the message view
 * instead. An error only hides the progress indicator.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.AlbumsActivity;

import com.zallatix.backtrackit.objects.Album;
import app.ui.TrackListAdapter;
import app.ui.holder.StringFilter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AlbumsCallback implements SingleObserver {
    public final AlbumsActivity activity;

    public AlbumsCallback(AlbumsActivity albumsActivity) {
        this.activity = albumsActivity;
    }

    @Override
    public void onError(Throwable th) {
        AlbumsActivity albumsActivity = this.activity;
        albumsActivity.setProgressVisible(false);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored in the activity's disposables, which lets the activity cancel this load.
        this.activity.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Object obj) {
        List<Album> list = (List) obj;
        AlbumsActivity albumsActivity = this.activity;
        albumsActivity.setProgressVisible(false);
        ArrayList<StringFilter> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            // Display type is written on the Album objects themselves, so anything else holding
            // the same list sees the change.
            list.get(i2).displayType = 9;
            // Every list item must be both an Album and a StringFilter, or this cast throws.
            arrayList.add((StringFilter) list.get(i2));
        }
        int size = list.size();
        albumsActivity.setProgressVisible(false);
        albumsActivity.updateTitle(size);

        albumsActivity.adapter = new TrackListAdapter(arrayList, albumsActivity);
        albumsActivity.recyclerView.setAdapter(albumsActivity.adapter);
        albumsActivity.messageView.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
        // resetState runs only with six or more albums; five or fewer leave the state as it is.
        if (arrayList.size() > 5) {
            albumsActivity.resetState();
        }
    }
}
