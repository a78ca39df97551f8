/*
 * Carries the Activity and order ids of one purchase between PurchaseFlow, which fills gameOrderId
 * and extra before launching, and GoogleBillingManager, which reads them when the result arrives.
 */
package app.billing;

import android.app.Activity;

public final class PurchaseContext implements PurchaseCallback {
  public final PurchaseFlow flow;
  public final Activity activity;

  public String gameOrderId;
  public String extra;

  public final String logTag = "---------c----------";

  public PurchaseContext(Activity activity, PurchaseFlow flow) {
    this.flow = flow;
    this.activity = activity;
  }
}
