/*
 * Handles the reply to the pre-login custom event report by logging it; no outcome is passed on,
 * so a failed report is neither retried nor surfaced.
 */
package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

public final class BeforeLoginEventCallback implements ApiClient.ResultCallback {
    @Override
    public final void onSuccess(String result) {
        Logger.log("reportCustomEventBeforeLogin:", result, "m");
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
