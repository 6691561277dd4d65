package app.ui;

/** An empty runnable */
public class EmptyRunnable implements Runnable {

    /**
     * Serves as an end action where nothing needs to run.
     */
    @Override
    public void run() {
        // Empty run
    }
}
