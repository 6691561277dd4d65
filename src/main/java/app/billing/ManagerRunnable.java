package app.billing;

/**
 * When run, reconnects the billing client with the manager as its state listener.
 */
public final class ManagerRunnable implements Runnable {
    public final PurchaseManager manager;

    @Override
    public final void run() {
        manager.billingClient.startConnection(manager);
    }

    public ManagerRunnable(PurchaseManager manager) {
        this.manager = manager;
    }
}
