package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import com.alvobex.overseas.game.module.calback.GameCpGetInfoListener;

import java.io.IOException;

/**
 * Passes the get-info result straight to the listener. onError forwards the URL and onFailure
 * the error message, and unlike GetBerInfoCallback nothing is stored.
 */
public final class GameCpGetInfoCallback implements ApiClient.ResultCallback{
    public final GameCpGetInfoListener listener;

    public GameCpGetInfoCallback(GameCpGetInfoListener gameCpGetInfoListener){
        listener = gameCpGetInfoListener;
    }

    public void onSuccess(String result) {
        Logger.log("getBerInfo:", result, "m");
        listener.onSuccess(result);
    }

    public void onError(String url, IOException exception) {
        Logger.log("getBerInfo:requestFailure", url, "m");
        listener.onFailure(url);
    }

    public void onFailure(String errorType, String errorMessage) {
        Logger.log("getBerInfo:requestNoConnect", errorMessage, "m");
        listener.onFailure(errorMessage);
    }

}
