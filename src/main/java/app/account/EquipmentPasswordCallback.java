package app.account;

import android.util.Log;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Success reports code 1 and keeps the body out of the log; a network error passes the request
 * URL, and onFailure the error text.
 */
public final class EquipmentPasswordCallback implements ApiClient.ResultCallback {

    public final AccountAuthenticator owner;

    public EquipmentPasswordCallback( final AccountAuthenticator context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        Log.e(owner.tag, "getAccountPasswordByEquipment: response received");
        owner.listener.onResult(1, result);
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
