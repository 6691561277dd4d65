/*
 * Reads the default locale on every call, so a later Locale.setDefault is reflected.
 */
package app.cache;

import java.util.Locale;

/**
 * The device locale's country code, sent with the home page request.
 */
public class LocaleUtils {

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
