/*
 * Receives the song picker's song list from an RxJava Single. On success it hides both loading
 * indicators. It then either binds a SongListAdapter over the songs to the list view or, for a
 * null or empty list, shows the message view.
 */
package app.splittrack;

import android.view.View;

import app.ui.SongListAdapter;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SelectSongActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

    public class SongListObserver implements SingleObserver {
        public final SelectSongActivity activity;

        public SongListObserver(SelectSongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The subscription's Disposable is kept on the activity in its actionMode field.
            activity.actionMode = d;
        }

        @Override
        public void onSuccess(Object o) {
            List songList = (List) o;
            // Remove the spinner and show the songs
            activity.loadingView.setVisibility(View.GONE);
            activity.showLoading(false);
            if(songList != null && !songList.isEmpty()) {
                activity.songFiles = songList;
                activity.adapter = new SongListAdapter(activity, R.layout.song_file_layout, activity.songFiles, activity);
                activity.adapter.showMore = false;
                activity.songsListView.setAdapter(activity.adapter);

            } else {
                activity.messageView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * On error, showLoading is not called and the message view stays hidden, so only the
         * loading view changes.
         */
        @Override
        public void onError(Throwable e) {
            // Remove the spinner
            activity.loadingView.setVisibility(View.GONE);
        }
    }
