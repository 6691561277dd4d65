/*
 * A splash keep-on-screen condition that always answers true, shared through one static instance.
 */
package app.listeners;

public final class SplashReadyCondition implements androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition {
    public static final SplashReadyCondition INSTANCE = new SplashReadyCondition();

    @Override
    public final boolean shouldKeepOnScreen() {
        // Returning true keeps the splash screen up each time the splash API asks.
        return true;
    }
}
