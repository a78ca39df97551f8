/*
 * Builds quick-registration, Google login and Facebook login requests and sends each with
 * ApiClient.postForm. Every method fills a params map with deviceId, game_id, the channel value
 * under state, and os. Each then packs device identifiers and attribution values into a second
 * map, which GsonUtil turns into one query string field. Replies come back through the shared
 * listener: onResult gets an endpoint code and the raw body, and onMessage gets a URL or an error
 * label. listener is read only when a reply arrives, so it must be set before then or the callback
 * throws.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.analytics2.SdkManager;
import app.device.DeviceIds;
import app.network.ApiClient;
import app.util.AttributionPrefs;
import app.util.DialogHelper;
import app.util.GsonUtil;
import app.util2.ApkChannelReader;
import callback.ValueHandler;

/**
 * Holds no per-request state except listener, so one instance can send several requests, and each
 * reply goes to whichever listener is set when it lands.
 */
public final class AccountAuthenticator {

    /**
     * Log tag that callback classes such as FacebookAuthCallback and EquipmentPasswordCallback
     * read through their owner field.
     */
    public final String tag = AccountAuthenticator.class.getCanonicalName();
    /**
     * Codes reported through it include 2 for quick registration and 4 for Google, plus 3 and 1
     * from QuickAccountCallback and EquipmentPasswordCallback.
     */
    public ValueHandler listener;

    /**
     * The only method here that sends a chosen username and password; onFailure forwards errorType
     * alone, so errorMessage never reaches the listener.
     */
    public void registerQuickAccount(Activity activity, String loginName, String secret){
        // 构建请求参数
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();
        params.put("deviceId", DeviceIds.getOaid());
        // SDK的gameId
        params.put("game_id",""+ SdkManager.gameId);
        // 渠道值
        params.put("state",""+ ApkChannelReader.readApkChannel(activity));
        // 用户名称
        params.put("username", loginName);
        // 用户密码
        params.put("password", secret);
        // 设备型号
        params.put("device_number",""+Build.MODEL);
        // 设备品牌
        params.put("device_brand",""+Build.BRAND);
        // 定义平台类型
        params.put("os", "android");
        // Concatenating with an empty string turns a null referrer into the text "null", so the
        // key always has a string value; apps_flyer_query_string is put exactly as returned.
        query.put("query_string",""+AttributionPrefs.getReferrer());
        query.put("apps_flyer_query_string",AttributionPrefs.getAppFlyerStatus());
        query.put("imei",DeviceIds.getDeviceKey(activity));
        query.put("mac",DeviceIds.getMacAddress());
        query.put("android_id", DeviceIds.getDeviceId(activity));
        query.put("oaid",GameService.getInstance().getGameAppOAid());

        // The identifiers reach the server as one JSON string value inside the form, not as
        // separate form fields.
        params.put("query",GsonUtil.toJson(query));

        ApiClient.postForm("android_sdk/auth/registerQuickAccount", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onResult(2, result);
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

    /**
     * Sends the Google id_token instead of a username and password, with the same device and
     * attribution fields; success reports code 4.
     */
    public void loginWithGoogle(Context context, String token){
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();
        params.put("deviceId", DeviceIds.getOaid());
        params.put("game_id", "" + SdkManager.gameId);
        params.put("state", "" + ApkChannelReader.readApkChannel(context));

        params.put("device_number", DeviceIds.getOaid());
        params.put("device_brand", Build.BRAND);
        params.put("os", "android");

        query.put("imei",DeviceIds.getDeviceKey(context));
        query.put("mac",DeviceIds.getMacAddress());
        query.put("android_id", DeviceIds.getDeviceId(context));
        query.put("oaid",GameService.getInstance().getGameAppOAid());
        query.put("query_string",""+AttributionPrefs.getReferrer());
        query.put("apps_flyer_query_string",AttributionPrefs.getAppFlyerStatus());

        params.put("id_token", token);
        params.put("query", GsonUtil.toJson(query));

        ApiClient.postForm("android_sdk/auth/loginWithGoogle", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onResult(4, result);
            }

            @Override
            public void onError(String url, IOException exception) {
                listener.onMessage(url);
                // Only the network-error path shows the dialog, and only after the listener has
                // been told; onFailure leaves the screen unchanged.
                DialogHelper.showErrorDialog(context);
            }

            @Override
            public void onFailure(String errorType,String errorMessage) {
                listener.onMessage(errorType);
            }});
    }

    /* facebook 登录 */
    public void loginWithFacebook(BaseActivity activity, String token){

        // Facebook login uses the same fields as loginWithGoogle; FacebookAuthCallback reports
        // code 5 and shows the error dialog on activity.
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();
        params.put("deviceId", DeviceIds.getOaid());
        // SDK的gameId
        params.put("game_id", "" + SdkManager.gameId);
        params.put("state", "" + ApkChannelReader.readApkChannel(activity));

        params.put("device_number", DeviceIds.getOaid());
        params.put("device_brand", Build.BRAND);
        params.put("os", "android");

        query.put("imei",DeviceIds.getDeviceKey(activity));
        query.put("mac",DeviceIds.getMacAddress());
        query.put("android_id", DeviceIds.getDeviceId(activity));
        query.put("oaid",GameService.getInstance().getGameAppOAid());
        query.put("query_string",""+AttributionPrefs.getReferrer());
        query.put("apps_flyer_query_string",AttributionPrefs.getAppFlyerStatus());

        params.put("id_token", token);
        params.put("query", GsonUtil.toJson(query));

        // Unlike the other two methods, the reply goes to a FacebookAuthCallback instance, which
        // reads listener and tag through this object.
        ApiClient.postForm("android_sdk/auth/loginWithFaceBook", params, new FacebookAuthCallback(this,activity));

    }


}
