package app.listeners;

/**
 * A single shared instance whose condition always reports true.
 */
public final class SplashReadyCondition implements b.i.i.d_2 {
    public static final SplashReadyCondition INSTANCE = new SplashReadyCondition();

    @Override
    public final boolean a() {
        return true;
    }
}
