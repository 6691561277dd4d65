package app.billing;

/**
 * When run, calls billingClient.b with the manager as its argument.
 */
public final class ManagerRunnable implements Runnable {
    public final PurchaseManager manager;

    @Override
    public final void run() {
        manager.billingClient.b(manager);
    }

    public ManagerRunnable(PurchaseManager manager) {
        this.manager = manager;
    }
}
