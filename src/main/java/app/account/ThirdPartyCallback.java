package app.account;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Success reports code 8. A network error passes the exception message; onFailure passes the
 * error text.
 */
public final class ThirdPartyCallback implements ApiClient.ResultCallback {

    public final MemberAccountManager owner;

    public ThirdPartyCallback(final MemberAccountManager context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        owner.listener.onResult(8,result);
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
