/*
 * Receives the Play Billing connection callbacks for a GoogleBillingManager and only logs the
 * outcome under that manager's tag. It changes no state and does not reconnect.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingStateListener implements BillingClientStateListener {
  public final GoogleBillingManager manager;

  public BillingStateListener(GoogleBillingManager manager) {
    this.manager = manager;
  }

  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    // A setup result other than OK falls through silently, with no log and no callback to the
    // caller.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      // The BillingClient is ready.
      Log.e(manager.logTag, "连接成功，可以开始操作了~~~");
    }
  }
  @Override
  public void onBillingServiceDisconnected() {
    Log.e(manager.logTag, "连接失败");
  }
}
