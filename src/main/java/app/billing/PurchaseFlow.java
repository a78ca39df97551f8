/*
 * Starts a one-time (INAPP) purchase in two asynchronous steps. launchPurchase checks the product
 * id and the shared BillingClient, then queries details for that single product.
 * onProductDetailsResponse takes the first result, stores the order ids in the PurchaseContext and
 * opens the Play purchase screen. Only when that launch returns OK does the context become
 * GoogleBillingManager's listener, which then handles the purchase result; query and launch
 * failures go to Delegate.playListener.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import app.util.GsonUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.alvobex.overseas.game.module.calback.Delegate;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlow {
  /**
   * An empty or null product id, or a client that is missing or not ready, returns with no
   * callback at all, so the caller hears nothing.
   */
  public static void launchPurchase(PurchaseContext context, String productId, String zwOrderId, String cpOrderId) {
    // 检查输入参数
    if (productId == null || productId.equals("")) {
      return;
    }

    // 检查 BillingClient 是否已经初始化并准备就绪
    if (GoogleBillingManager.getInstance().billingClient == null || !GoogleBillingManager.getInstance().billingClient.isReady()) {
      return;
    }

    // 构建商品参数列表
    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
    productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build());

    Log.e("a", "onQuerySkuDetailsAsync：处理前" + GsonUtil.toJson(productList));

    // 构建查询参数
    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build();

    Log.e("a", "onQuerySkuDetailsAsync：处理后" + GsonUtil.toJson(params));

    // 异步查询商品详情
    GoogleBillingManager.getInstance().billingClient.queryProductDetailsAsync(
            params, (billingResult, productDetailsList) ->
                    onProductDetailsResponse(context, zwOrderId, cpOrderId, billingResult, productDetailsList)
    );
  }

  public static void onProductDetailsResponse(PurchaseCallback billingListener, String zwOrderId, String cpOrderId, BillingResult billingResult, List<ProductDetails> productDetailsList) {
    Log.e("a", GsonUtil.toJson(productDetailsList));
    Log.e("a", "billingResult:" + GsonUtil.toJson(billingResult));

    int responseCode = billingResult.getResponseCode();

    // 处理查询结果
    if (responseCode == BillingClient.BillingResponseCode.OK) {
      // A null listener or an empty product list only returns or logs, without notifying
      // Delegate.playListener.
      if (billingListener != null) {
        Log.e("a", "billingListener");
        PurchaseContext purchaseContext = (PurchaseContext) billingListener;
        if (productDetailsList != null && productDetailsList.size() > 0) {
          // 查询到商品
          Log.e(purchaseContext.logTag, "查询到商品~~~~" + GsonUtil.toJson(productDetailsList.get(0)));
          // zwOrderId becomes gameOrderId, which is later reported as order_id, and cpOrderId
          // becomes extra. Both are stored before launching, so a failed launch still leaves them
          // on the context.
          purchaseContext.gameOrderId = zwOrderId;
          purchaseContext.extra = cpOrderId;
          Activity activity = purchaseContext.activity;
          ProductDetails productDetails = productDetailsList.get(0);
          if (productDetails == null) {
            return;
          }
          // 发起购买流程
          List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
          productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(productDetails)
                  .build());
          BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                  .setProductDetailsParamsList(productDetailsParamsList)
                  .build();
          // launchBillingFlow only opens the purchase screen; the payment result comes later
          // through GoogleBillingManager.onPurchasesUpdated.
          int launchCode = GoogleBillingManager.getInstance().billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
          if (launchCode == BillingClient.BillingResponseCode.OK) {
            Log.e("a", "开始购买");
            GoogleBillingManager.getInstance().billingListener = purchaseContext;
            return;
          }
          // A failed launch reports its response code converted to text.
          Delegate.playListener.onGooglePlayFailure("" + launchCode);
          return;
        }
        Log.e(purchaseContext.logTag, "没有查询到相关产品~~~~");
      }
    } else {
      Delegate.playListener.onGooglePlayFailure(billingResult.getDebugMessage());
      Log.e("a", "code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
    }
  }
}
