/*
 * Posts a member login to the loginWithMember endpoint. The post carries the name, the secret and
 * a caller-chosen type, with channel, game, device model and brand as flat fields. Device
 * identifiers and referrer values are packed into one JSON string under query. A copy of the
 * params is logged before sending, and the reply reaches listener through an inline callback.
 */
package app.account;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.alvobex.overseas.game.module.api.GameService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.analytics2.SdkManager;
import app.callbacks.Logger;
import app.device.DeviceIds;
import app.network.ApiClient;
import app.util.AttributionPrefs;
import app.util.GsonUtil;
import app.util2.ApkChannelReader;
import callback.ValueListener;

/**
 * Member name and secret login. Success reports code 0 with the raw body; a network error passes
 * the request URL to onMessage, and onFailure the error text.
 */
public final class MemberLogin {

    public final String tag = MemberLogin.class.getCanonicalName();
    public ValueListener listener;

    /**
     * type goes out unchanged as a number; DeviceAccountLogin sends the same field fixed at 0 to a
     * different endpoint.
     */
    public void loginWithMember(Activity activity, String loginName, String secret, int type){

        // 构建登录请求参数
        final Map<String, Object> params = new HashMap<>();

        final Map<String, Object> query = new HashMap<>();
        params.put("type", type);
        params.put("username", loginName);
        // The key here is secret, whereas AccountAuthenticator and DeviceAccountLogin send the
        // credential under password.
        params.put("secret", secret);
        // 渠道值
        params.put("state", ""+ ApkChannelReader.readApkChannel(activity));
        // SDK的gameId
        params.put("game_id", ""+ SdkManager.gameId);
        // 定义平台类型
        params.put("os", "android");
        // 设备型号
        params.put("device_number", ""+Build.MODEL);
        // 设备品牌
        params.put("device_brand", ""+Build.BRAND);
        params.put("deviceId", DeviceIds.getOaid());

        query.put("imei",DeviceIds.getDeviceKey(activity));
        query.put("query_string",""+AttributionPrefs.getReferrer());
        query.put("apps_flyer_query_string",AttributionPrefs.getAppFlyerStatus());
        query.put("mac",DeviceIds.getMacAddress());
        query.put("android_id", DeviceIds.getDeviceId(activity));
        query.put("oaid",GameService.getInstance().getGameAppOAid());

        params.put("query", GsonUtil.toJson(query));

        // 日志中不输出密码
        final Map<String, Object> logged = new HashMap<>(params);
        // The copy is shallow but separate, so removing the key leaves params and the request
        // intact; the query JSON with device identifiers is still logged.
        logged.remove("secret");
        Log.e("devtester", "loginAccount:" + GsonUtil.toJson(logged));

        ApiClient.postForm("android_sdk/auth/loginWithMember", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // tag and listener are the enclosing object's fields, read when the reply arrives,
                // not when the request is made.
                Logger.log("loginAccount:",result,tag);
                listener.onResult(0, result);
            }

            @Override
            public void onError(String url, IOException exception) {
                listener.onMessage(url);
            }

            @Override
            public void onFailure(String errorType,String errorMessage) {
                listener.onMessage(errorType);
            }
        });

    }

}
