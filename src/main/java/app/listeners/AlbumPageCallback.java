/*
 * Receives the song list loaded for an album page and builds its track list: a spacer row on top,
 * then the songs, shown in a vertical list. For users who have not paid, it also requests a native
 * ad when the album holds fewer than 16 songs. An error only hides the progress indicator.
 */
package app.listeners;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.AlbumPageActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.ads.NativeAdLoader;
import app.music.items.EmptyRowItem;
import app.ui.TrackListAdapter;
import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumPageCallback implements SingleObserver {
    public final AlbumPageActivity activity;

    public AlbumPageCallback(AlbumPageActivity albumPageActivity) {
        this.activity = albumPageActivity;
    }

    @Override
    public void onError(Throwable th) {
        AlbumPageActivity albumPageActivity = this.activity;
        albumPageActivity.setProgressVisible(false);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a list of SongFile; any other type throws ClassCastException here.
        ArrayList<SongFile> arrayList = (ArrayList) obj;
        AlbumPageActivity albumPageActivity = this.activity;
        albumPageActivity.setProgressVisible(false);
        Objects.requireNonNull(albumPageActivity);
        ArrayList arrayList2 = new ArrayList();
        // The spacer is 16 dp tall in the page background colour, so adapter position 0 is not a
        // song, while the songs field keeps the bare list.
        arrayList2.add(new EmptyRowItem((int) ToastHelper.dpToPx(16.0f, albumPageActivity), ContextCompat.getColor(albumPageActivity, R.color.page_background)));
        arrayList2.addAll(arrayList);
        albumPageActivity.setProgressVisible(false);
        albumPageActivity.songs = arrayList;
        albumPageActivity.adapter = new TrackListAdapter(arrayList2, albumPageActivity);
        albumPageActivity.recyclerView.setLayoutManager(new LinearLayoutManager(albumPageActivity, LinearLayoutManager.VERTICAL, false));
        albumPageActivity.recyclerView.setAdapter(albumPageActivity.adapter);
        if (!BacktrackitApp.get().isPaidUser()) {
            ArrayList<SongFile> arrayList3 = albumPageActivity.songs;
            // Only the bare songs are counted, not the spacer: 15 songs load an ad, 16 do not.
            if (arrayList3 != null && arrayList3.size() < 16) {
                NativeAdLoader.getInstance().loadNativeAd(albumPageActivity, "ca-app-pub-0000000000000000/0000000000", new AlbumAdLoadListener(albumPageActivity));
            }
        }
    }
}
