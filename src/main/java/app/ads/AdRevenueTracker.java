/*
 * Reports one ad event to the server. trackAdEvent builds a parameter map from a shown ad: its
 * unit id, its revenue, the seconds since the show started and an event name. It then logs the map
 * as JSON and posts it to the advertiserAmount endpoint with an AdvertiserAmountCallback. A null
 * ad sends nothing. getInstance lazily creates one shared tracker, but trackAdEvent is static and
 * reads no instance state.
 */
package app.ads;

import android.util.Log;

import app.analytics2.AdvertiserAmountCallback;
import app.analytics2.SdkManager;
import app.network.ApiClient;
import app.util.GsonUtil;

import com.applovin.mediation.MaxAd;

import java.util.HashMap;
import java.util.Map;

public final class AdRevenueTracker {
    public static AdRevenueTracker sharedInstance;

    public static AdRevenueTracker getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdRevenueTracker();
        }
        return sharedInstance;
    }

    public static void trackAdEvent(MaxAd ad, long showStartTime, String eventName) {
        if (ad == null) {
            return;
        }

        String adUnitId = ad.getAdUnitId();
        Map<String, Object> params = new HashMap<>();
        double revenue = ad.getRevenue();
        long currentTime = System.currentTimeMillis();
        // Whole seconds shown, truncated: a show at 10000 ms and an event at 15900 ms give 5,
        // which is sent as the string "5", while amount stays a double.
        long time = (currentTime - showStartTime) / 1000L;

        params.put("time", String.valueOf(time));
        params.put("amount", revenue);
        params.put("ad_unit_id", adUnitId);
        params.put("media", "13");
        params.put("event_name", eventName);

        Log.i("b", GsonUtil.toJson(params));

        SdkManager.getInstance();
        ApiClient.post("android_sdk/in_app_event/advertiserAmount", params, new AdvertiserAmountCallback());
    }
}
