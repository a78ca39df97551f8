/*
 * Owns one shared BillingClient and handles its purchase results. init must run with an Activity
 * before PurchaseFlow can buy, because that flow returns early while the client is missing or not
 * ready. After PurchaseFlow sets billingListener, onPurchasesUpdated saves each purchase's token
 * and ids to PreferenceStore and posts them to the payCallback endpoint. Cancel and other errors
 * go to Delegate.playListener.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import app.analytics2.GooglePayCallback;
import app.analytics2.SdkManager;
import app.network.ApiClient;
import app.util.GsonUtil;
import app.util.PreferenceStore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.alvobex.overseas.game.module.calback.Delegate;

import java.util.HashMap;
import java.util.List;

public final class GoogleBillingManager {
  public static GoogleBillingManager instance;

  public final String logTag = "-------GoogleBillingManager---------------";

  public BillingClient billingClient;

  /**
   * PurchaseFlow sets this only after a launch returns OK, and while it is null every update is
   * dropped. onPurchasesUpdated casts it to PurchaseContext.
   */
  public PurchaseCallback billingListener;

  public GoogleBillingManager() {
  }

  public static GoogleBillingManager getInstance() {
    if (instance == null) {
      synchronized (GoogleBillingManager.class) {
        if (instance == null) {
          instance = new GoogleBillingManager();
        }
      }
    }
    return instance;
  }

  public void init(Activity activity) {
    if (activity == null) return;
    // Each call builds a new client and replaces the old one; purchase updates are routed to
    // onPurchasesUpdated.
    billingClient = BillingClient.newBuilder(activity.getApplicationContext())
            .enablePendingPurchases().setListener(this::onPurchasesUpdated)
            .build();

    if (billingClient == null || !billingClient.isReady()) {
      billingClient.startConnection(new BillingStateListener(this));
    }
  }

  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    if (billingListener != null) {
      PurchaseContext purchaseContext = (PurchaseContext) billingListener;

      int responseCode = billingResult.getResponseCode();
      if (responseCode == BillingClient.BillingResponseCode.OK) {
        // 支付成功
        if (purchases == null || purchases.size() == 0) return;

        // Every purchase in the batch is tagged with the one game order id held by the current
        // context.
        for (Purchase purchase : purchases) {
          // 保存token和orderID
          String purchaseToken = purchase.getPurchaseToken();
          // These keys keep only the last purchase of the batch, since each pass overwrites them.
          PreferenceStore.getInstance().saveString("play_token", purchaseToken);

          String googleOrderId = purchase.getOrderId();
          PreferenceStore.getInstance().saveString("google_order_id", googleOrderId);

          String orderId = purchaseContext.gameOrderId;

          PreferenceStore.getInstance().saveString("game_order_id", orderId);

          Log.e(purchaseContext.logTag, "循环消耗:" + GsonUtil.toJson(purchase));

          // 向服务器回传支付结果
          SdkManager sdkManager = SdkManager.getInstance();
          String callbackGoogleOrderId = purchase.getOrderId();
          String callbackOrderId = purchaseContext.gameOrderId;
          String callbackPurchaseToken = purchase.getPurchaseToken();
          String extra = purchaseContext.extra;
          HashMap<String, String> map = new HashMap<>();
          map.put("game_id", "" + SdkManager.gameId);
          map.put("purchase_token", callbackPurchaseToken);
          map.put("order_id", callbackOrderId);
          map.put("google_order_id", callbackGoogleOrderId);
          // extra is not posted; it is handed to GooglePayCallback together with both order ids.
          ApiClient.request("android_sdk/order/payCallback", map,
                  new GooglePayCallback(sdkManager, callbackGoogleOrderId, callbackOrderId, extra));
        }
      } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        // 用户取消付款
        Delegate.playListener.onGooglePlayFailure(billingResult.getResponseCode());
      } else {
        // Handle any other error codes.
        Delegate.playListener.onGooglePlayFailure(billingResult.getDebugMessage());
      }
    }
  }
}
