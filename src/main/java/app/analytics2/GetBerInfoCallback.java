/*
 * Logs each get-info outcome and stores it in the shared SdkManager's berInfo field.
 */
package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

public final class GetBerInfoCallback implements ApiClient.ResultCallback {
    public final SdkManager sdkManager;

    public GetBerInfoCallback(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public final void onSuccess(String result) {
        // berInfo keeps the last outcome: the reply here, the URL on a request error, and the
        // error message on a connection failure.
        sdkManager.berInfo = result;
        Logger.log("getBerInfo:", result, "m");
    }

    @Override
    public final void onError(String url, IOException exception) {
        sdkManager.berInfo = url;
        Logger.log("getBerInfo:requestFailure", url, "m");
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        Logger.log("getBerInfo:requestNoConnect", errorMessage, "m");
        sdkManager.berInfo = errorMessage;
    }
}
