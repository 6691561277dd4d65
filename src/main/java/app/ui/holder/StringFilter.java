/*
 * Single-method predicate that returns a boolean for one string.
 */
package app.ui.holder;

public interface StringFilter {
    boolean filter(String str);
}
