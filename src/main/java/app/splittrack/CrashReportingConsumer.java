/*
 * A single shared RxJava error consumer that casts each received object to a Throwable and records
 * it as a non-fatal exception in Firebase Crashlytics.
 */
package app.splittrack;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.splittrack.SplitTrackService;

import io.reactivex.functions.Consumer;

// Log any errors to Crashlytics
public final class CrashReportingConsumer implements Consumer {
    public static final CrashReportingConsumer instance = new CrashReportingConsumer();

    @Override
    public final void accept(Object obj) {
        // An argument that is not a Throwable throws ClassCastException here.
        Throwable throwable = (Throwable)obj;
        boolean isSplitting = SplitTrackService.splitting;
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
