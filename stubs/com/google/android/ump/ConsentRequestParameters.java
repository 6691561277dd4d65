// Stand-in for com.google.android.ump.ConsentRequestParameters (Google User Messaging Platform
// consent SDK), not served here.
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * This is stored but nothing here reads it, whereas the SDK exposes it through
     * isTagForUnderAgeOfConsent().
     */
    private final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
