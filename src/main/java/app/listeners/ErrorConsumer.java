/*
 * Shared Consumer instance that casts the item it receives to Throwable and takes no further
 * action.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
    }
}
