/*
 * Handles the server's reply to the purchase callback request for one order, whose three order IDs
 * are fixed at construction. On success it clears the pending purchase data kept in
 * PreferenceStore. It then hands the reply plus the Google, zw and CP order IDs to the game's pay
 * listener as one JSON object. On a request error or connection failure, that listener gets an
 * error string instead.
 */
package app.analytics2;

import android.util.Log;

import app.util.GsonUtil;
import app.util.PreferenceStore;

import app.callbacks.Logger;

import app.network.ApiClient;

import com.alvobex.overseas.game.module.calback.Delegate;
import com.alvobex.overseas.game.module.calback.OnPlayListener;

import java.io.IOException;
import java.util.HashMap;

public final class GooglePayCallback implements ApiClient.ResultCallback {
    public final SdkManager sdkManager;
    public final String googleOrderId;
    public final String zwOrderId;
    public final String cpOrderId;

    public GooglePayCallback(SdkManager sdkManager,String googleOrderId,String zwOrderId,String cpOrderId) {
        this.sdkManager = sdkManager;
        this.googleOrderId = googleOrderId;
        this.zwOrderId = zwOrderId;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public final void onSuccess(String result) {

        Log.i("m", "callBackGoogle:requestSuccess" + result);
        //支付成功后情况本地存储的订单信息
        PreferenceStore.getInstance().saveString("play_token", "");
        PreferenceStore.getInstance().saveString("google_order_id", "");
        PreferenceStore.getInstance().saveString("game_order_id", "");

        //将token 原生订单号和cp订单号回调给 cp
        OnPlayListener playListener = Delegate.playListener;
        HashMap map = new HashMap<>();
        map.put("data", result);
        map.put("google_order_id", googleOrderId);
        map.put("zw_order_id", zwOrderId);
        map.put("cp_order_id", cpOrderId);
        // Delegate.playListener is read from a static field at call time, so it must be set before
        // this reply arrives or the call throws a NullPointerException.
        playListener.onSuccess(GsonUtil.toJson(map));

    }
    @Override
    public final void onError(String url, IOException exception) {
        Logger.log("order:requestFailure", url, "m");
        Delegate.playListener.onFailure(url);
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        // Logs errorType but reports errorMessage to the listener.
        Logger.log("order:requestNoConnect", errorType, "m");
        Delegate.playListener.onFailure(errorMessage);
    }
}
