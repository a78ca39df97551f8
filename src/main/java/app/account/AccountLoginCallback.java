package app.account;

import java.io.IOException;

import app.callbacks.Logger;
import app.network.ApiClient;

/**
 * Success logs the body and reports code 0; a network error passes the request URL to onMessage,
 * and onFailure the error text.
 */
public final class AccountLoginCallback implements ApiClient.ResultCallback {

    public final AccountLoginContext owner;

    public AccountLoginCallback( final AccountLoginContext context ) {
        owner = context;
    }


    @Override
    public void onSuccess(String result) {
        Logger.log("loginAccount:",result,owner.tag);
        owner.listener.onResult(0, result);
    }

    @Override
    public void onError(String url, IOException exception) {
        owner.listener.onMessage(url);
    }

    @Override
    public void onFailure(String errorType,String errorMessage) {
        owner.listener.onMessage(errorType);
    }
}
