package app.listeners;

import android.util.Log;

/**
 * Consent update failures are only logged, and nothing is retried.
 */
public final class ConsentFailureListener implements e.g.b.f.c_2.a_2 {
    public static final ConsentFailureListener INSTANCE = new ConsentFailureListener();

    @Override
    public final void onConsentInfoUpdateFailure(e.g.b.f.e_2 error) {
        Log.w("MainActivity", String.format("%s: %s", error.a, error.b));
    }
}
