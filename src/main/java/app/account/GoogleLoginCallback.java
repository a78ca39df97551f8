package app.account;

import java.io.IOException;

import app.callbacks.Logger;
import app.network.ApiClient;

/**
 * Success logs the body and reports code 10. A network error passes the exception message;
 * onFailure passes the error text.
 */
public final class GoogleLoginCallback implements ApiClient.ResultCallback {

    public final AccountLoginContext owner;

    public GoogleLoginCallback( final AccountLoginContext context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("googleLogin:",result,owner.tag);
        owner.listener.onResult(10, result);
    }

    @Override
    public void onError(String url, IOException exception) {
        owner.listener.onMessage(exception.getMessage());
    }

    @Override
    public void onFailure(String errorType,String errorMessage) {
        owner.listener.onMessage(errorType);
    }
}
