/*
 * Observes a Completable and sends any error to Crashlytics through recordException; completion
 * and subscription need no action, so their handlers stay empty.
 */
package app.keyshift;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class AnalysisErrorObserver implements CompletableObserver {
    public AnalysisErrorObserver(KeyBpmBottomSheet sheet) {
    }
    @Override
    public void onError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
