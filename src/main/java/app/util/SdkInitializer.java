/*
 * Runs the startup sequence in a fixed order. It restarts the periodic login-status check and
 * re-sends any stored, unconfirmed Google Play purchase to the server. It then calls GameService's
 * initKuAiShou, reads the game ids from manifest metadata and reports success to
 * Delegate.checkLoginCallBack. All of this work is in the static init; the lazily created instance
 * holds no state.
 */
package app.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.Delegate;

import java.util.HashMap;
import java.util.Timer;

import app.analytics2.GooglePayCallback;
import app.analytics2.LoginStatusCheckTask;
import app.analytics2.SdkManager;
import app.network.ApiClient;

public final class SdkInitializer {
    public static SdkInitializer sInstance;

    public static SdkInitializer getInstance() {
        if (sInstance == null) {
            synchronized (SdkInitializer.class) {
                if (sInstance == null) {
                    sInstance = new SdkInitializer();
                }
            }
        }
        return sInstance;
    }

    public static void init(Activity activity) {
        SdkManager manager = SdkManager.getInstance();
        Timer timer = manager.timer;
        // Cancels any earlier timer first, so repeated init calls leave only one check schedule
        // running.
        if (timer != null) {
            timer.cancel();
            manager.timer = null;
        }
        // Runs right away and then every five minutes
        (manager.timer = new Timer()).schedule(new LoginStatusCheckTask(manager), 0L, 300000L);

        // Report a stored Google Play purchase that has not been confirmed yet
        SdkManager payManager = SdkManager.getInstance();
        // All three of game_order_id, google_order_id and play_token must be non-empty; if any one
        // is empty, the report is skipped.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().preferences.getString("game_order_id", ""))
                && !TextUtils.isEmpty(PreferenceStore.getInstance().preferences.getString("google_order_id", ""))
                && !TextUtils.isEmpty(PreferenceStore.getInstance().preferences.getString("play_token", ""))) {
            String googleOrderId = PreferenceStore.getInstance().preferences.getString("google_order_id", "");
            String orderId = PreferenceStore.getInstance().preferences.getString("game_order_id", "");
            String purchaseToken = PreferenceStore.getInstance().preferences.getString("play_token", "");
            HashMap map = new HashMap<>();
            // This request is built before the metadata read below, so game_id is whatever
            // SdkManager.gameId held when init was called.
            map.put("game_id", "" + SdkManager.gameId);
            map.put("purchase_token", purchaseToken);
            map.put("order_id", orderId);
            map.put("google_order_id", googleOrderId);
            // The server response goes to GooglePayCallback, together with both order ids.
            ApiClient.post("android_sdk/order/payCallback", map,
                    new GooglePayCallback(payManager, googleOrderId, orderId, null));
        }

        GameService.getInstance().initKuAiShou(activity);

        try {
            ApplicationInfo applicationInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt yields 0 for a missing key, giving "0"; if the manifest declares no
            // metadata, metaData is null and the NullPointerException is not caught here.
            SdkManager.gameId = String.valueOf(applicationInfo.metaData.getInt("game_id"));
            SdkManager.mainGameId = String.valueOf(applicationInfo.metaData.getInt("main_game_id"));
            if (TextUtils.isEmpty(SdkManager.gameId)) {
                Toast.makeText(activity,
                        "\u53c2\u6570\u672a\u914d\u7f6e\uff0c\u8bf7\u6839\u636e\u6587\u6863\u914d\u7f6e\u5bf9\u5e94\u53c2\u6570",
                        Toast.LENGTH_LONG).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached even when the package lookup failed, since that exception is only printed.
        Delegate.checkLoginCallBack.onInitSuccess(true);
    }

}
