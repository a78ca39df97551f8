package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import com.alvobex.overseas.game.module.calback.GameCpGetInfoListener;

import java.io.IOException;

/**
 * Passes the get-info result straight to the listener. onError forwards the body str and onFailure
 * the message m, and unlike GetBerInfoCallback nothing is stored.
 */
public final class GameCpGetInfoCallback implements ApiClient.ResultCallback{
    public final GameCpGetInfoListener listener;

    public GameCpGetInfoCallback(GameCpGetInfoListener gameCpGetInfoListener){
        listener = gameCpGetInfoListener;
    }

    public void onSuccess(String str) {
        Logger.log("getBerInfo:", str, "m");
        listener.onSuccess(str);
    }

    public void onError(String str, IOException iOException) {
        Logger.log("getBerInfo:requestFailure", str, "m");
        listener.onFailure(str);
    }

    public void onFailure(String str, String m) {
        Logger.log("getBerInfo:requestNoConnect", m, "m");
        listener.onFailure(m);
    }

}
