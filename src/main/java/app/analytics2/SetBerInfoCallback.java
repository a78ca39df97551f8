/*
 * Forwards the result of a set-info request to the game's listener and logs it. onSuccess gets the
 * reply; onFailure gets the URL on a request error or the error message on a connection failure.
 */
package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import com.alvobex.overseas.game.module.calback.GameCpSetInfoListener;

import java.io.IOException;

public final class SetBerInfoCallback implements ApiClient.ResultCallback {
    public final GameCpSetInfoListener listener;

    public SetBerInfoCallback(GameCpSetInfoListener gameCpSetInfoListener) {
        listener = gameCpSetInfoListener;
    }

    @Override
    public final void onSuccess(String result) {
        listener.onSuccess(result);
        Logger.log("setBerInfo:", result, "m");
    }

    @Override
    public final void onError(String url, IOException exception) {
        Logger.log("setBerInfo:requestFailure", url, "m");
        listener.onFailure(url);
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        Logger.log("setBerInfo:requestNoConnect", errorMessage, "m");
        listener.onFailure(errorMessage);
    }
}
