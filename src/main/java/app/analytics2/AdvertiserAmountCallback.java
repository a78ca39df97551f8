/*
 * Receives the server's reply to an ad event report and only logs it; success, request error and
 * connection failure each write one log line, and nothing is passed on to a caller.
 */
package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

public final class AdvertiserAmountCallback implements ApiClient.ResultCallback {
    @Override
    public final void onSuccess(String result) {
        Logger.log("advertiserAmount:", result, "m");
    }

    @Override
    public final void onError(String url, IOException exception) {
        Logger.log("getAccountPasswordByEquipment:requestFailure", url, "m");
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        Logger.log("getAccountPasswordByEquipment:requestNoConnect", errorMessage, "m");
    }
}
