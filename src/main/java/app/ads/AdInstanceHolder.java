package app.ads;

public class AdInstanceHolder {

    public static AdInstanceHolder instance;

    /**
     * Get the singleton instance
     *
     * @return the shared holder
     */
    public static synchronized AdInstanceHolder getInstance() {
        // Created lazily; synchronized so all callers get the same instance.
        if (instance == null) {
            instance = new AdInstanceHolder();
        }

        return instance;
    }
}
