package app.account;

import java.io.IOException;

import app.callbacks.Logger;
import app.network.ApiClient;

/**
 * Success logs the body and reports code 9; a network error passes the request URL to onMessage,
 * and onFailure the error text.
 */
public final class DeleteAccountCallback implements ApiClient.ResultCallback {

    public final AccountRequestContext owner;

    public DeleteAccountCallback( final AccountRequestContext context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("deleteAccount:",result,owner.tag);
        owner.listener.onResult(9, result);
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
