/*
 * A process-wide string set held in a static field; duplicate entries collapse into one.
 */
package app.cache;

import java.util.HashSet;

public class TrackKeyRegistry {

    public static HashSet<String> keys = new HashSet<>();
}
