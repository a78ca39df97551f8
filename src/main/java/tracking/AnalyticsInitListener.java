/*
 * AppsFlyer conversion listener that stores a successful conversion result and logs failures. Only
 * onConversionDataSuccess writes state, the JSON kept under app_flyer_status. Both failure
 * callbacks go to the error log, and app-open attribution is ignored.
 */
package tracking;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import app.analytics.LazySingleton;
import app.util.GsonUtil;
import app.util.PreferenceStore;

/**
 * AppsFlyer's install conversion result. The conversion data is kept as app_flyer_status, which
 * every login sends as apps_flyer_query_string.
 */
public final class AnalyticsInitListener implements AppsFlyerConversionListener {

    public final LazySingleton holder;

    public AnalyticsInitListener(LazySingleton holder) {
        this.holder = holder;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // Each success overwrites the stored JSON with the newest result.
        PreferenceStore.getInstance().saveString("app_flyer_status", GsonUtil.toJson(conversionData));
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.e("AppsFlyer", "onConversionDataFail: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.e("AppsFlyer", "onAttributionFailure: " + error);
    }
}
