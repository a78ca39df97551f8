package app.analytics2;

import app.network.ApiClient;

import java.io.IOException;

/**
 * Every outcome goes to handleStatusCode, which parses it as JSON. Unparsable text, such as an
 * exception message, only prints a stack trace.
 */
public final class LoginStatusCallback implements ApiClient.ResultCallback {
    public final SdkManager sdkManager;

    public LoginStatusCallback(SdkManager sdkManagerl) {
        sdkManager = sdkManagerl;
    }

    @Override
    public final void onSuccess(String str) {
        SdkManager.handleStatusCode(sdkManager, str);
    }

    @Override
    public final void onError(String str, IOException iOException) {
        SdkManager.handleStatusCode(sdkManager, iOException.getMessage());
    }

    @Override
    public final void onFailure(String str, String m) {
        SdkManager.handleStatusCode(sdkManager, m);
    }
}
