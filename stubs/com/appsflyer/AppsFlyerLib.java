// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer): attribution calls are logged; the AppsFlyer
// UID is made once per install; every install is organic.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            // Answers on init with only af_status; AppsFlyer answers after start, once its server
            // replies.
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(data));
        }
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        Log.i(TAG, "start " + devKey);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public void setMinTimeBetweenSessions(int seconds) {
        Log.i(TAG, "setMinTimeBetweenSessions " + seconds);
    }

    public void setDebugLog(boolean enabled) {
        Log.i(TAG, "setDebugLog " + enabled);
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }

    public void setOaidData(String oaid) {
        Log.i(TAG, "setOaidData " + oaid);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stand_in_appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            // A random UUID, not AppsFlyer's timestamp-based UID format.
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
