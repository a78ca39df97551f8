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

/**
 * Takes the server's order-creation response, reads the Google ID and server order ID, and starts
 * the Play purchase with the caller's cp order ID.
 */
public final class PayCallback implements ApiClient.ResultCallback {
    public final CustomPayParam param;

    public PayCallback(CustomPayParam param) {
        this.param = param;
    }


    @Override
    public void onSuccess(String str) {
        Log.i("m", "执行成功" + str);



        // The response must contain data.data, because the chained getters below have no null
        // checks.
        OrderEntity orderEntity = GsonUtil.fromJson(str, OrderEntity.class);

        GooglePlayManager googlePlayManager = GooglePlayManager.getInstance();
        String google_id = orderEntity.getData().getData().getAndroid_id();
        String zw_id = orderEntity.getData().getData().getOrder_id();
        String order_id = param.getOrder().getCp_order_id();
        Log.e("GooglePlayHelp", "" + google_id);
        PurchaseFlow.launchPurchase(googlePlayManager.payHelper, google_id, zw_id, order_id);


    }

    /**
     * A refused order or a failed request: the game's pay listener hears of it.
     */
    @Override
    public void onError(String str, IOException iOException) {
        Logger.log("gamePlay:requestFailure", str, "m");
        Delegate.playListener.onFailure(str);
    }

    @Override
    public void onFailure(String str, String m) {
        Logger.log("order:requestNoConnect", str, "m");
        Delegate.playListener.onFailure(str);
    }
}
