// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform consent SDK), not
// served here. No form is ever loaded; the dismissed listener is what the app implements.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
