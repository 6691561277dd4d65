/*
 * Shared listener for consent information update failures from the Google User Messaging Platform.
 * It only logs the error code and message as a warning under the MainActivity tag.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public static final ConsentFailureListener INSTANCE = new ConsentFailureListener();

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        Log.w("MainActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }
}
