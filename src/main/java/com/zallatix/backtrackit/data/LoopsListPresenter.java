/*
 * Loads the saved loops through the app-wide helper and shows them in LoopsListActivity. It also
 * deletes or renames a loop and reloads the list when the helper reports success. Only the
 * loadLoops subscription is stored in disposable, so detachView cancels a load but not a delete or
 * rename. Those callbacks instead return early once the view is gone. Toasts use the application
 * context rather than the activity.
 */
package com.zallatix.backtrackit.data;

import android.util.Log;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.activities.LoopsListActivity;
import com.zallatix.backtrackit.objects.Loop;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LoopsListPresenter implements Presenter<LoopsListActivity> {

    public static String TAG = "LoopsListPresenter:";

    private Disposable disposable;
    /**
     * Last loaded loops. The view is given a separate copy of this list.
     */
    private ArrayList<Loop> mLoops;
    private LoopsListActivity mView;

    @Override
    public void attachView(LoopsListActivity view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Requires an attached view, since it shows progress first. It cancels any load still running,
     * so only the newest result reaches the activity.
     */
    public void loadLoops() {
        mView.showProgressIndicator(true);
        if (disposable != null) {
            disposable.dispose();
        }
        // The helper query runs on the io scheduler, and its result is delivered on the main
        // thread.
        BacktrackitApp.helper.getLoops()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<Loop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that a reload or detachView can cancel this load.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error loading loops", e);
                        mView.showMessage(R.string.error_message);
                    }

                    @Override
                    public void onSuccess(ArrayList<Loop> loops) {
                        mLoops = loops;
                        // A fresh list is handed to showLoops, so the activity and mLoops do not
                        // share one list instance.
                        ArrayList<Loop> list = new ArrayList<>();
                        list.addAll(mLoops);
                        mView.showLoops(list);
                    }
                });
    }

    /**
     * The helper reports a Boolean. On true, a deleted toast is shown and the list is reloaded. On
     * false, an error toast is shown without reloading. An exception gives the same error toast.
     */
    public void deleteLoop(Loop loop) {
        BacktrackitApp.helper.deleteLoop(loop).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        if (mView == null) {
                            return;
                        }
                        // The toast text is resolved through the activity's getString, so this
                        // runs only after the null check above.
                        String message = mView.getString(success ? R.string.loop_deleted_message : R.string.error_message);
                        Utils.makeToast(BacktrackitApp.get(), message);
                        if (success) {
                            // Reloads from the helper so the removed loop disappears from the
                            // shown list.
                            loadLoops();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        Utils.makeToast(BacktrackitApp.get(), mView.getString(R.string.error_message));
                    }
                });
    }

    /**
     * Mirrors deleteLoop: true gives a renamed toast and a reload so the new name shows, while
     * false or an exception gives the error toast.
     */
    public void renameLoop(Loop loop, String newName) {
        BacktrackitApp.helper.renameLoop(loop, newName).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        if (mView == null) {
                            return;
                        }
                        String message = mView.getString(success ? R.string.loop_renamed_message : R.string.error_message);
                        Utils.makeToast(BacktrackitApp.get(), message);
                        if (success) {
                            // Reloads from the helper so the list shows the new name.
                            loadLoops();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        Utils.makeToast(BacktrackitApp.get(), mView.getString(R.string.error_message));
                    }
                });
    }
}
