package app.billing;

/**
 * What GoogleBillingManager waits on for a purchase update: the PurchaseContext of the purchase
 * in flight.
 */
public interface PurchaseCallback {
}
