package app.intent;

/**
 * The purchase event: posted on the EventBus by app.billing.PurchaseUpdateListener after a verified
 * purchase; the screens' handlePurchaseEvent methods subscribe to it. It carries no data.
 */
public class PlaceholderHolder {
}
