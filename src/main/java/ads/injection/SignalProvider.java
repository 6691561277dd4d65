/*
 * Supplies a new Signal on each get(), pairing a freshly built SignalReader with the executor from
 * taskExecutorProvider.
 */
package ads.injection;

import android.content.Context;

public final class SignalProvider implements Factory<Signal> {
    public final Provider<SignalReader> readerProvider;
    public final Provider<TaskExecutor> taskExecutorProvider;

    public SignalProvider(Provider<SignalReader> readerProvider, Provider<TaskExecutor> taskExecutorProvider) {
        this.readerProvider = readerProvider;
        this.taskExecutorProvider = taskExecutorProvider;
    }

    @Override
    public final Signal get() {
        // Takes only the Context from readerProvider, through two casts that throw
        // ClassCastException unless it is a SignalReaderProvider whose contextProvider is an
        // AppContextHolder.
        Context context = ((AppContextHolder) ((SignalReaderProvider) this.readerProvider).contextProvider).context();
        SignalReader reader = new SignalReader(context);
        TaskExecutor taskExecutor = this.taskExecutorProvider.get();
        return new Signal(reader, taskExecutor);
    }
}
