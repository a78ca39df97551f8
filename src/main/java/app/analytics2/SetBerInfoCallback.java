package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import com.alvobex.overseas.game.module.calback.GameCpSetInfoListener;

import java.io.IOException;

/**
 * Forwards the set-info result to the listener. Success notifies before logging, while both
 * failure paths log first, then pass the body or the message to onFailure.
 */
public final class SetBerInfoCallback implements ApiClient.ResultCallback {
    public final GameCpSetInfoListener listener;

    public SetBerInfoCallback(GameCpSetInfoListener gameCpSetInfoListener) {
        listener = gameCpSetInfoListener;
    }

    @Override
    public final void onSuccess(String str) {
        listener.onSuccess(str);
        Logger.log("setBerInfo:", str, "m");
    }

    @Override
    public final void onError(String str, IOException iOException) {
        Logger.log("setBerInfo:requestFailure", str, "m");
        listener.onFailure(str);
    }

    @Override
    public final void onFailure(String str, String m) {
        Logger.log("setBerInfo:requestNoConnect", m, "m");
        listener.onFailure(m);
    }
}
