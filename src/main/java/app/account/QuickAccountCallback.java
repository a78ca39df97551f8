package app.account;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Success reports code 3 with the raw body; a network error passes the request URL to onMessage,
 * and onFailure the error text.
 */
public final class QuickAccountCallback implements ApiClient.ResultCallback {

    public final AccountAuthenticator owner;

    public QuickAccountCallback( final AccountAuthenticator context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        owner.listener.onResult(3, result);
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
