/*
 * Turns a Boolean result from an RxJava Single into a type 71 PlaylistMessage on the default
 * EventBus; errors are ignored, so a failed Single posts nothing.
 */
package app.listeners;

import app.events.PlaylistMessage;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

public class BooleanResultCallback implements SingleObserver<Boolean> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {

        PlaylistMessage m = new PlaylistMessage(71, aBoolean.booleanValue());
        EventBus.getDefault().post(m);
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * The owner is not stored; the result reaches only EventBus subscribers.
     */
    public BooleanResultCallback(BacktrackitBaseActivity owner) {
    }
}
