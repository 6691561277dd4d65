/*
 * Checked exception that wraps a cause together with a descriptive message.
 */
package app.intent;

public class IntentLaunchException extends Exception {
    public IntentLaunchException(String message, Throwable cause) {
        super(message, cause);
    }
}
