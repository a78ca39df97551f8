package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

/**
 * Only logs the outcome of the pre-login event report. Nothing is retried or passed back to a
 * caller.
 */
public final class BeforeLoginEventCallback implements ApiClient.ResultCallback {
    @Override
    public final void onSuccess(String str) {
        Logger.log("reportCustomEventBeforeLogin:", str, "m");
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
