/*
 * Holds a shared static array of one resource id.
 */
package app.resources;

public final class ResourceIds {

    public static final int[] ids = new int[]{
            2130969561
    };
}
