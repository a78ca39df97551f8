package app.account;

import android.util.Log;

import java.io.IOException;

import app.callbacks.Logger;
import app.network.ApiClient;

/**
 * Success reports code 11. A network error logs and passes the exception message; onFailure logs
 * and passes only the error text.
 */
public final class FacebookLoginCallback implements ApiClient.ResultCallback {

    public final AccountLoginContext owner;

    public FacebookLoginCallback( final AccountLoginContext context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("faceBookLogin:",result,owner.tag);
        owner.listener.onResult(11, result);
    }

    @Override
    public void onError(String url, IOException exception) {
        Log.i(owner.tag,"requestFailure:" + exception.getMessage());
        owner.listener.onMessage(exception.getMessage());
    }

    @Override
    public void onFailure(String errorType,String errorMessage) {
        Logger.log("requestNoConnect:",errorType,owner.tag);
        owner.listener.onMessage(errorType);
    }
}
