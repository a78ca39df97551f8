package app.account;

import android.util.Log;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Success logs the body and reports code 6, as AccountListCallback does. A network error passes
 * the request URL to onMessage, and onFailure the error text.
 */
public final class MemberAccountListCallback implements ApiClient.ResultCallback {

    public final MemberAccountManager owner;

    public MemberAccountListCallback(final MemberAccountManager context ) {
        owner = context;
    }

    @Override
    public void onSuccess(String result) {
        Log.e(owner.tag,"getAccountList:"+result);
        owner.listener.onResult(6, result);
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
