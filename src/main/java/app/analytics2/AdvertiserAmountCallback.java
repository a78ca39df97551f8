package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import java.io.IOException;

/**
 * Log-only callback for the report posted by RewardAdManager.reportAdEvent. Failures are neither
 * retried nor surfaced.
 */
public final class AdvertiserAmountCallback implements ApiClient.ResultCallback {
    @Override
    public final void onSuccess(String str) {
        Logger.log("advertiserAmount:", str, "m");
    }

    @Override
    public final void onError(String str, IOException iOException) {
        Logger.log("getAccountPasswordByEquipment:requestFailure", str, "m");
    }

    @Override
    public final void onFailure(String str, String m) {
        Logger.log("getAccountPasswordByEquipment:requestNoConnect", m, "m");
    }
}
