// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics. firebase-crashlytics is served on
// Maven Central, but it pulls in Firebase's start-up chain, which needs a google-services
// configuration this app has not got; the agreed choice is this plain stand-in, which writes the
// breadcrumbs and recorded exceptions to android.util.Log (tag "Crashlytics") and sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "Recorded exception", throwable);
    }
}
