/*
 * Holds process-wide SDK state (the main and sub game IDs, a timer and the last get-info result)
 * and the logout logic shared by callbacks. handleStatusCode parses a login-check reply and calls
 * postLogout when status_code is not 1. postLogout acts only when the stored login flag is set,
 * and then runs logout on the UI thread. logout wipes the stored session and order data, starts a
 * device account request and notifies the game. The two static reporters send the AppsFlyer ID
 * with the game ID to the server.
 */
package app.analytics2;

import android.util.Log;

import app.network.ApiClient;

import app.callbacks.Logger;

import app.util.PreferenceStore;

import com.appsflyer.AppsFlyerLib;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.Delegate;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkManager {
    public static SdkManager instance;
    public static String mainGameId = "";
    public static String gameId = "";
    public Timer timer;
    public String berInfo;

    /**
     * Lazily creates the one instance under a lock on the class, checking again inside the lock so
     * two threads cannot both create it.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public static void reportBeforeLogin(){
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("game_id", gameId);
        hashMap.put("event_name", "tick_privacy_policy");
        // requireNonNull throws at once if AppsFlyer returns no ID, before any request is sent.
        String appsFlyerId = Objects.requireNonNull(AppsFlyerLib.getInstance().getAppsFlyerUID(GameService.getInstance().activity));
        hashMap.put("apps_flyer_uid", appsFlyerId);
        ApiClient.postForm("android_sdk/in_app_event/reportCustomEventBeforeLogin", hashMap, new BeforeLoginEventCallback());
    }

    public final void postLogout(Object response) {
        // Once logout has cleared login_is_login, further refusals do nothing here.
        if (PreferenceStore.getInstance().preferences.getBoolean("login_is_login", false)) {
            GameService.getInstance().activity.runOnUiThread(() -> logout(response));
        }
    }

    public final void logout(Object response) {
        Log.i("m", "退出登录" + response);
        PreferenceStore.getInstance().saveBoolean("login_is_login", false);
        PreferenceStore.getInstance().saveString("user_is_account", "");
        PreferenceStore.getInstance().saveString("user_token", "");
        PreferenceStore.getInstance().saveString("play_token", "");
        PreferenceStore.getInstance().saveString("player_id", "");
        PreferenceStore.getInstance().saveString("google_order_id", "");
        PreferenceStore.getInstance().saveString("game_order_id", "");

        DeviceAccountLogin.getInstance().requestDeviceAccount();

        Delegate.checkLoginCallBack.onCheckLogin(response);
    }

    public static void bindAppsFlyer() {
        Log.i("m", "callBackGoogle");
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId + "");
        String appsFlyerId =  Objects.requireNonNull(AppsFlyerLib.getInstance().getAppsFlyerUID(GameService.getInstance().activity));
        map.put("apps_flyer_uid", appsFlyerId);

        ApiClient.postForm("android_sdk/member/bindFlyer", map, new ApiClient.ResultCallback() {

            @Override
            public void onSuccess(String result) {
                Logger.log("bindFlyaer", result, "m");
            }

            @Override
            public void onError(String url, IOException exception) {
                Logger.log("bindFlyaer:requestFailure", url, "m");
            }

            @Override
            public void onFailure(String errorType, String errorMessage) {
                Logger.log("bindFlyaer:requestNoConnect", errorType, "m");
            }
        });
    }

    // Logs out when the server reports the login as no longer valid
    public static void handleStatusCode(SdkManager sdkManager, String responseBody) {
        {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                // Example: {"status_code":1} keeps the session and {"status_code":0} logs out. A
                // reply without status_code, or one that is not JSON, throws JSONException, which
                // is only printed, so no logout happens.
                if (jsonObject.getInt("status_code") != 1) {
                    sdkManager.postLogout(responseBody);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
