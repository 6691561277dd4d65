/*
 * A mutable cancel marker that starts false and that a loop checks before each item.
 */
package app.cache;

public class CancelFlag {

    public boolean cancelled;

    public CancelFlag() {
        cancelled = false;
    }
}
