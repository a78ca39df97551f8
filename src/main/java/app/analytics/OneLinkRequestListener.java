/*
 * Receives the result of an AppsFlyer request: a success writes one debug log line, and an error,
 * with its status code and message, is ignored.
 */
package app.analytics;

import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

public final class OneLinkRequestListener implements AppsFlyerRequestListener {

    @Override
    public void onSuccess() {
        Log.d("AppsFlyerOneLinkSimApp", "Launch sent successfully, got 200 response code from server");
    }

    @Override
    public void onError(int statusCode, String message) {
    }
}
