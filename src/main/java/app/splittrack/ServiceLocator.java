/*
 * Lazily creates a single process-wide ServiceLocator that holds the PrefsStore instance.
 */
package app.splittrack;

import android.content.Context;

import app.billing.PrefsStore;

public class ServiceLocator {

    public static ServiceLocator instance;
    public final PrefsStore appContainer;

    public ServiceLocator(Context context) {
        // Only the application context is passed on, so PrefsStore never receives the activity
        // given to getInstance.
        appContainer = PrefsStore.getInstance(context.getApplicationContext());
    }

    /**
     * synchronized makes concurrent first calls build just one instance; the context of any later
     * call is ignored.
     */
    public static synchronized ServiceLocator getInstance(Context context) {
        if (ServiceLocator.instance == null) {
            ServiceLocator.instance = new ServiceLocator(context);
        }
        return ServiceLocator.instance;
    }
}
