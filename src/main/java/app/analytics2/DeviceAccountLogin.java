/*
 * Logs in with an account the server keeps for this device, in two requests. requestDeviceAccount
 * posts the device and game to getAccountPasswordByEquipment. When that reply's status_code is 1,
 * handleAccountResponse reads the stored name and secret, keeps them on the instance and posts
 * them to loginWithDeviceId. LoginAccountCallback then passes the result on. Refused or
 * unparseable first replies and network errors go to Delegate.loginListener.loginError, and one
 * lazily made shared instance holds the credentials between the steps.
 */
package app.analytics2;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.Delegate;
import com.alvobex.overseas.game.module.entity.AccountPasswordByEquipmentEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceIds;
import app.network.ApiClient;
import app.util.AttributionPrefs;
import app.util.GsonUtil;
import app.util2.ApkChannelReader;

public final class DeviceAccountLogin {

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built object.
     */
    public static volatile DeviceAccountLogin instance;

    /**
     * Filled by handleAccountResponse from the first account in the equipment reply and null until
     * then; each later successful reply overwrites them.
     */
    public String username;
    public String secret;

    /* 单例 */
    public static DeviceAccountLogin getInstance() {

        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from making two instances.
        if (instance == null) {
            synchronized (DeviceAccountLogin.class) {
                if (instance == null) {
                    instance = new DeviceAccountLogin();
                }
            }
        }
        return instance;
    }

    public void requestDeviceAccount() {
        final Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceIds.getOaid());
        params.put("game_id", "" + SdkManager.gameId);
        params.put("os", "android");

        ApiClient.postForm("android_sdk/auth/getAccountPasswordByEquipment", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when status_code is missing, so this log line cannot throw.
                    Log.e("p", "getAccountPasswordByEquipment status_code:" + jsonObject.optInt("status_code"));
                    // This uses getInt, unlike the optInt above, so a missing status_code throws
                    // and reaches loginError like any other refused reply.
                    if (jsonObject.getInt("status_code") == 1) {
                        // Hands over the same response string, which is parsed a second time there
                        // into an entity.
                        handleAccountResponse(DeviceAccountLogin.this, response);
                    } else {
                        Delegate.loginListener.loginError(response);
                    }
                } catch (JSONException e) {
                    Delegate.loginListener.loginError(response);
                }
            }

            @Override
            public void onError(String url, IOException e) {
                // Only the exception message goes on; the URL is dropped.
                Delegate.loginListener.loginError(e.getMessage());
            }

            @Override
            public void onFailure(String errorType, String message) {
                Delegate.loginListener.loginError(message);
            }
        });
    }

    /**
     * Static, taking the target instance explicitly; a null response returns with no request and
     * no error report.
     */
    public static void handleAccountResponse(DeviceAccountLogin login, String response) {
        if (response == null) return;

        AccountPasswordByEquipmentEntity entity = GsonUtil.fromJson(response, AccountPasswordByEquipmentEntity.class);
        // Reads element 0 of the nested data list, so the reply must hold at least one account.
        login.username = entity.getData().getData().get(0).getUsername();
        login.secret = entity.getData().getData().get(0).getSecret();

        // Uses the activity held by GameService rather than a passed one, for the channel read and
        // the device identifier lookups.
        Activity activity = GameService.getInstance().activity;
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();
        // Fixed type 0, with the secret sent under password, goes to loginWithDeviceId rather than
        // loginWithMember.
        params.put("type", 0);
        params.put("username", login.username);
        params.put("password", login.secret);
        params.put("state", "" + ApkChannelReader.readApkChannel(activity));
        params.put("game_id", "" + SdkManager.gameId);
        params.put("os", "android");
        params.put("device_number", "" + Build.MODEL);
        params.put("device_brand", "" + Build.BRAND);
        params.put("deviceId", DeviceIds.getOaid());

        query.put("imei", DeviceIds.getDeviceKey(activity));
        query.put("query_string", "" + AttributionPrefs.getReferrer());
        query.put("apps_flyer_query_string", AttributionPrefs.getAppFlyerStatus());
        query.put("mac", DeviceIds.getMacAddress());
        query.put("android_id", DeviceIds.getDeviceId(activity));
        query.put("oaid", GameService.getInstance().getGameAppOAid());

        params.put("query", GsonUtil.toJson(query));

        // 日志中不输出密码
        final Map<String, Object> logged = new HashMap<>(params);
        logged.remove("password");
        Log.e("devtester", "loginAccount:" + GsonUtil.toJson(logged));

        ApiClient.postForm("android_sdk/auth/loginWithDeviceId", params, new LoginAccountCallback());
    }
}
