package app.account;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Success reports code 3, as QuickAccountCallback does. A network error passes the request URL to
 * onMessage, and onFailure the error text.
 */
public final class MemberLoginCallback implements ApiClient.ResultCallback {

    public final MemberAccountManager owner;

    public MemberLoginCallback(final MemberAccountManager context ) {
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
