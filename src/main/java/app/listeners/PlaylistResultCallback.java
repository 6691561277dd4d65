/*
 * Posts a Single's Playlist result to the default EventBus as a type 72 PlaylistMessage.
 */
package app.listeners;

import app.events.PlaylistMessage;
import com.zallatix.backtrackit.objects.Playlist;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

public class PlaylistResultCallback implements SingleObserver<Playlist> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Playlist playlist) {

        PlaylistMessage m = new PlaylistMessage(72, playlist);
        EventBus.getDefault().post(m);
    }

    @Override
    public void onError(Throwable e) {
        // Errors post the same type 72 with a null playlist, so subscribers must treat null as the
        // failure signal; there is no separate error event.
        PlaylistMessage m = new PlaylistMessage(72, null);

        EventBus.getDefault().post(m);

    }

    public PlaylistResultCallback(BacktrackitBaseActivity owner) {
    }
}
