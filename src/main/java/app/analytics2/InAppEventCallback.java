/*
 * Logs the outcome of one in-app event report. On success it logs the event name given at
 * construction instead of the server reply, and nothing is passed back to any caller.
 */
package app.analytics2;

import android.util.Log;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

public final class InAppEventCallback implements ApiClient.ResultCallback {
    public final String eventName;

    public InAppEventCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void onSuccess(String result) {
        Log.i("m", "inAppEventReport:" + eventName);
    }

    @Override
    public final void onError(String url, IOException exception) {
        Logger.log("inAppEventReport:requestFailure", url, "m");
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        Logger.log("inAppEventReport:requestNoConnect", errorMessage, "m");
    }
}
