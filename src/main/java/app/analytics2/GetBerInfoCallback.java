package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

/**
 * Stores whatever comes back in berInfo. After an error the field holds the error body or message
 * instead of info data.
 */
public final class GetBerInfoCallback implements ApiClient.ResultCallback {
    public final SdkManager sdkManager;

    public GetBerInfoCallback(SdkManager sdkManagerl) {
        sdkManager = sdkManagerl;
    }

    @Override
    public final void onSuccess(String str) {
        sdkManager.berInfo = str;
        Logger.log("getBerInfo:", str, "m");
    }

    @Override
    public final void onError(String str, IOException iOException) {
        sdkManager.berInfo = str;
        Logger.log("getBerInfo:requestFailure", str, "m");
    }

    @Override
    public final void onFailure(String str, String m) {
        Logger.log("getBerInfo:requestNoConnect", m, "m");
        sdkManager.berInfo = m;
    }
}
