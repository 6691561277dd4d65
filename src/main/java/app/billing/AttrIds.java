/*
 * Holds a fixed array of ten int constants exposed as ATTRS.
 */
package app.billing;

public final class AttrIds {
    public static final int[] ATTRS = {2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509,
            2130969510, 2130969511, 2130969512, 2130969513};
}
