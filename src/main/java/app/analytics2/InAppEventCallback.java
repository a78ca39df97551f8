package app.analytics2;

import android.util.Log;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

/**
 * Log-only callback for in-app event reports. The event name is kept so a success can be logged
 * with it; the server body is not logged.
 */
public final class InAppEventCallback implements ApiClient.ResultCallback {
    public final String eventName;

    public InAppEventCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void onSuccess(String str) {
        Log.i("m", "inAppEventReport:" + eventName);
    }

    @Override
    public final void onError(String str, IOException iOException) {
        Logger.log("inAppEventReport:requestFailure", str, "m");
    }

    @Override
    public final void onFailure(String str, String m) {
        Logger.log("inAppEventReport:requestNoConnect", m, "m");
    }
}
