/*
 * Sorts errors passed to it as an RxJava Consumer. Network and interruption errors are dropped,
 * and null-pointer, illegal-argument and illegal-state errors are sent to the current thread's
 * uncaught-exception handler. All remaining errors are logged as warnings.
 */
package app.billing;

import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketException;

public final class RxErrorHandler implements Consumer {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        // Only one level of wrapping is removed. A null cause fails every instanceof check below
        // and is logged as "e=null".
        if (error instanceof UndeliverableException) {
            error = error.getCause();
        }

        if (!(error instanceof IOException) && !(error instanceof SocketException) && !(error instanceof InterruptedException)) {
            if (error instanceof NullPointerException || error instanceof IllegalArgumentException || error instanceof IllegalStateException) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
                return;
            }

            String message = "Undeliverable exception received, not sure what to do, e=" + error;
            Log.w("RxErrorHandling", message);
        }

    }
}
