package app.analytics2;

import app.network.ApiClient;

import java.io.IOException;

/**
 * A reply goes to handleStatusCode, which parses it as JSON. A refused check (status_code other
 * than 1) arrives as onError with the server's msg as both text and exception message, and logs
 * out; a failed request does not.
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
        if (iOException != null && str != null && str.equals(iOException.getMessage())) {
            sdkManager.postLogout(str);
            return;
        }
        SdkManager.handleStatusCode(sdkManager, iOException.getMessage());
    }

    @Override
    public final void onFailure(String str, String m) {
        SdkManager.handleStatusCode(sdkManager, m);
    }
}
