/*
 * Turns a created order into a Google Play purchase. The server's reply is parsed as an
 * OrderEntity, and its product ID and order ID are combined with the CP order ID from the request
 * parameters. PurchaseFlow is then launched with the billing context held by GooglePlayManager,
 * and failures go to the game's pay listener.
 */
package app.analytics2;

import android.util.Log;

import app.billing.PurchaseFlow;

import app.callbacks.Logger;

import app.network.ApiClient;

import app.util.GsonUtil;

import com.alvobex.overseas.game.module.calback.Delegate;
import com.alvobex.overseas.game.module.entity.OrderEntity;
import com.alvobex.overseas.game.module.model.CustomPayParam;

import java.io.IOException;

public final class PayCallback implements ApiClient.ResultCallback {
    public final CustomPayParam param;

    public PayCallback(CustomPayParam param) {
        this.param = param;
    }


    @Override
    public void onSuccess(String result) {
        Log.i("m", "执行成功" + result);



        // Assumes the reply parses and its nested data objects exist; a null at any level throws
        // before the purchase starts.
        OrderEntity orderEntity = GsonUtil.fromJson(result, OrderEntity.class);

        GooglePlayManager googlePlayManager = GooglePlayManager.getInstance();
        String productId = orderEntity.getData().getData().getAndroid_id();
        String zwOrderId = orderEntity.getData().getData().getOrder_id();
        String cpOrderId = param.getOrder().getCp_order_id();
        Log.e("GooglePlayHelp", "" + productId);
        // purchaseContext must have been set on the GooglePlayManager singleton beforehand.
        PurchaseFlow.launchPurchase(googlePlayManager.purchaseContext, productId, zwOrderId, cpOrderId);


    }

    /**
     * A refused order or a failed request: the game's pay listener hears of it.
     */
    @Override
    public void onError(String url, IOException exception) {
        Logger.log("gamePlay:requestFailure", url, "m");
        Delegate.playListener.onFailure(url);
    }

    @Override
    public void onFailure(String errorType, String errorMessage) {
        Logger.log("order:requestNoConnect", errorType, "m");
        Delegate.playListener.onFailure(errorType);
    }
}
