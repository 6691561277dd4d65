/*
 * Caches the country of the device locale and returns it, or an empty string before init runs or
 * when reading it failed.
 */
package com.zallatix.backtrackit.data;

import android.content.Context;

public class UserManager {

    private static String userCountry;

    /**
     * Any exception while reading the locale is swallowed, leaving the earlier value in place.
     */
    public static void init(Context context) {
        try {
            userCountry = context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception exceptionDefaults) {
        }
    }

    public static String getUserCountry() {
        return userCountry != null ? userCountry : "";
    }
}
