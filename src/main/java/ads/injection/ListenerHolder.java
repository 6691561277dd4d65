/*
 * Holds one shared Listener, created when the class is initialized.
 */
package ads.injection;

public final class ListenerHolder {
    public static final Listener instance = new Listener();
}
